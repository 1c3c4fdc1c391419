package com.lib.request.image.svg;

import app.dispatch.i0_2;

import h1.d_2;

import java.io.IOException;
import java.io.InputStream;

import w1.b2_2;
import w1.f0_2;
import w1.k2_2;
import w1.s1_2;
import w1.u0_2;

import z0.i_2;
import z0.k_2;

/**
 * Parses an SVG stream into a document, optionally setting the root's r and s from the requested
 * size.
 */
public class SvgDecoder implements k_2 {

    @Override
    public final i0_2 a(Object source,
    int width, int height, i_2 options) throws IOException {
        InputStream inputStream = (InputStream) source;
        try {
            s1_2 svgDocument = new k2_2().f(inputStream);
            // Integer.MIN_VALUE leaves that dimension untouched; any other value becomes the
            // root's r or s.
            if (width != Integer.MIN_VALUE) {
                float svgWidth = width;
                u0_2 root = svgDocument.a;
                if (root == null)
                    throw new IllegalArgumentException("SVG document is empty");
                root.r = new f0_2(svgWidth);
            }
            if (height != Integer.MIN_VALUE) {
                float svgHeight = height;
                u0_2 root = svgDocument.a;
                if (root == null)
                    throw new IllegalArgumentException("SVG document is empty");
                root.s = new f0_2(svgHeight);
            }
            return new d_2(svgDocument);
        } catch (b2_2 ex) {
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }

    /**
     * Accepts every source.
     */
    @Override
    public final boolean b(Object source, i_2 options) {
        InputStream inputStream = (InputStream) source;
        return true;
    }
}
