package com.lib.request.image.svg;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;


import java.io.IOException;
import java.io.InputStream;



/**
 * Parses an SVG stream into a document, optionally setting the document's width and height from
 * the requested size.
 */
public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

    @Override
    public final Resource<SVG> decode(InputStream source,
    int width, int height, Options options) throws IOException {
        InputStream inputStream = source;
        try {
            SVG svgDocument = SVG.getFromInputStream(inputStream);
            // Integer.MIN_VALUE leaves that dimension untouched; any other value becomes the
            // document's width or height.
            if (width != Integer.MIN_VALUE) {
                float svgWidth = width;
                svgDocument.setDocumentWidth(svgWidth);
            }
            if (height != Integer.MIN_VALUE) {
                float svgHeight = height;
                svgDocument.setDocumentHeight(svgHeight);
            }
            return new SimpleResource<>(svgDocument);
        } catch (SVGParseException ex) {
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }

    /**
     * Accepts every source.
     */
    @Override
    public final boolean handles(InputStream source, Options options) {
        InputStream inputStream = source;
        return true;
    }
}
