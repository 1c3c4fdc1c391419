package app.iconedit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads an icon pack for the icon picker: the drawable names of its drawable.xml (category titles
 * prefixed with "<>") and the appfilter map from "ComponentInfo{pkg/cls}" to drawable name.
 * load must run before parse.
 */
public final class DocumentParserHelper {
    /** Parser for an appfilter.xml kept in the pack's assets; without it only res/xml is read. */
    public DocumentBuilder documentBuilder;
    /** True once load has opened the pack. */
    public boolean enabled;
    public Context packContext;
    public Resources resources;
    public String packageName;
    public ArrayList drawableNames;
    public HashMap iconMap;

    /**
     * Opens the pack's resources. Throws NameNotFoundException when the package isn't installed.
     */
    public final void load(Context context, String packageName) throws PackageManager.NameNotFoundException {
        this.packContext = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        this.resources = packContext.getResources();
        this.packageName = packageName;
        this.enabled = true;
    }

    /**
     * Fills drawableNames and iconMap from the loaded pack, replacing earlier results. A pack
     * without drawable.xml gives an empty name list; without any appfilter the map stays empty.
     */
    public final void parse() throws IOException, XmlPullParserException, SAXException {
        drawableNames = new ArrayList();
        iconMap = new HashMap();
        if (!enabled) {
            return;
        }
        int drawableXml = resources.getIdentifier("drawable", "xml", packageName);
        if (drawableXml != 0) {
            XmlResourceParser parser = resources.getXml(drawableXml);
            try {
                for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    if (type != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("item".equals(parser.getName())) {
                        String name = parser.getAttributeValue(null, "drawable");
                        if (name != null) {
                            drawableNames.add(name);
                        }
                    } else if ("category".equals(parser.getName())) {
                        drawableNames.add("<>" + parser.getAttributeValue(null, "title"));
                    }
                }
            } finally {
                parser.close();
            }
        }
        int appfilterXml = resources.getIdentifier("appfilter", "xml", packageName);
        if (appfilterXml != 0) {
            XmlResourceParser parser = resources.getXml(appfilterXml);
            try {
                for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    if (type == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                        putMapping(parser.getAttributeValue(null, "component"), parser.getAttributeValue(null, "drawable"));
                    }
                }
            } finally {
                parser.close();
            }
            return;
        }
        if (documentBuilder == null) {
            return;
        }
        InputStream in;
        try {
            in = packContext.getAssets().open("appfilter.xml");
        } catch (IOException e) {
            return;
        }
        try {
            Document document = documentBuilder.parse(in);
            NodeList items = document.getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++) {
                Element item = (Element) items.item(i);
                putMapping(item.getAttribute("component"), item.getAttribute("drawable"));
            }
        } finally {
            in.close();
        }
    }

    public final void putMapping(String component, String drawable) {
        if (component != null && drawable != null && component.length() > 0 && drawable.length() > 0) {
            iconMap.put(component, drawable);
        }
    }
}
