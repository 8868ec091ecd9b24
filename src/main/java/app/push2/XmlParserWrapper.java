/*
 * Holds an optional XmlPullParser. Only kind 1 creates one, with namespace processing turned on;
 * any other kind leaves it null. reset detaches the current input, and release drops the parser,
 * so both calls do nothing afterwards.
 */
package app.push2;

import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class XmlParserWrapper {
    public XmlPullParser parser;

    // only kind 1 creates a namespace-aware parser
    public XmlParserWrapper(int kind) {
        if (kind != 1)  {
            return;
        }
        // If the factory fails, parser stays null; if only setFeature fails, parser stays set but
        // without namespace processing.
        try {
            this.parser = XmlPullParserFactory.newInstance().newPullParser();
            this.parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
        } catch (XmlPullParserException e) {
        }
    }


    public final void reset() {
        XmlPullParser wrapper = this.parser;
        if (wrapper != null) {
            try {
                // Passing a null Reader clears the input, and any parser error here is ignored.
                wrapper.setInput((Reader) null);
            } catch (XmlPullParserException e) {
            }
        }
    }

    public final void release() {
        XmlPullParser wrapper = this.parser;
        if (wrapper != null) {
            this.parser = null;
        }
    }

    public final Packet parse(byte[] data, TcpConnection connection) {
        throw null;
    }
}
