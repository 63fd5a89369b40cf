/*
 * Turns a license XML document into LicenseEntry objects with a pull parser. parse skips to the
 * body element and then examines every div that has a class attribute. A Preamble div goes to
 * readPreamble and an AttributionItem div goes to readAttributionItem, and each reader consumes
 * events up to its closing tag. Inside them, child divs are recognised by class, and their text
 * events are collapsed by normalizeWhitespace and appended to the entry being built.
 */
package app.license;

import android.text.TextUtils;
import android.util.Xml;

import app.util.Preconditions;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Class to parse the xml license file and return a list of {@link app.license.LicenseEntry}
 */
public class XmlLicenseParser implements LicenseSource {

    /**
     * This exception is unchecked, so the catch in parse does not cover it; every call that can
     * throw it in this class is preceded by an isDivWithClass check.
     */
    public static class ParseException extends RuntimeException { }

    /**
     * Returns the first attribute named exactly class. Throws ParseException if the current event
     * is not a div start tag or if the div has no class.
     */
    public final String readDivClass(final XmlPullParser parser) throws XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG || !"div".equals(parser.getName())) {
            throw new ParseException();
        }
        for (int i = 0; i < parser.getAttributeCount(); i++) {

            if (parser.getAttributeName(i).equals("class")) {
                return parser.getAttributeValue(i);
            }
        }
        throw new ParseException();
    }

    /**
     * Makes the same test as readDivClass but answers false instead of throwing, so callers can
     * check before reading.
     */
    public final boolean isDivWithClass(final XmlPullParser parser) throws XmlPullParserException {
        boolean ret = false;
        if (parser.getEventType() == XmlPullParser.START_TAG
                && "div".equals(parser.getName())) {
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                if (parser.getAttributeName(i).equals("class")) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    public List<LicenseEntry> parse(final InputStreamReader stream) {
        Preconditions.requireNonNullWithMessage(stream, "Cannot parse a null input stream");
        final List<LicenseEntry> licenseEntries = new ArrayList<>();
        try {
            // A new parser is created for each call, so separate parse calls share no parser
            // state.
            final XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream);
            // ignore any header tags in the xml file
            while (!"body".equals(parser.getName())  &&
                    parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                parser.next();
            }
            // Scanning is flat and nesting is not tracked, so a classed div inside an unrecognised
            // div is still examined by this loop.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                String type;
                if (isDivWithClass(parser)) {
                    type = readDivClass(parser);
                    if ("Preamble".equals(type)) {
                        // Each reader returns at the first end tag that its outer loop meets. That
                        // is the item's own closing tag only when every child element is a div the
                        // reader recognises.
                        licenseEntries.add(readPreamble(parser));
                    } else if ("AttributionItem".equals(type)) {
                        licenseEntries.add(readAttributionItem(parser));
                    }
                }
            }
        } catch (final XmlPullParserException|IOException e) {
            // Returns any successfully parsed entries up to the point of the exception.
        }
        return licenseEntries;
    }

    public final Preamble readPreamble(final XmlPullParser parser) throws IOException, XmlPullParserException {
        final Preamble preamble = new Preamble();
        // This flag is cleared after any classed child div, so a newline goes before each
        // PreambleParagraph unless it is the first classed child.
        boolean isFirstParagraph = true;
        // Text between paragraphs is passed over; only classed divs are read.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (isDivWithClass(parser)) {
                final String divClass = readDivClass(parser);
                if (divClass.equals("PreambleParagraph")) {
                    if (!isFirstParagraph) {
                        preamble.text.append("\n");
                    }
                    // Reads events up to the next div end tag. Other end tags are passed over, and
                    // events with null text or a lone newline are skipped.
                    while (!(parser.next() == XmlPullParser.END_TAG
                            && "div".equals(parser.getName()))) {
                        if (parser.getText() == null
                                || parser.getText().equals("\n")) {
                            continue;
                        }
                        // Each piece is normalised on its own and joined with no separator: '
                        // Foo\n bar' and ' baz' become 'Foo bar' and 'baz', which gives 'Foo
                        // barbaz'.
                        final String text = normalizeWhitespace(parser.getText());
                        preamble.text.append(text);
                    }
                }
                isFirstParagraph = false;
            }
        }
        return preamble;
    }

    public final LicenseRecord readAttributionItem(final XmlPullParser parser) throws IOException, XmlPullParserException {
        final LicenseRecord record = new LicenseRecord();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (isDivWithClass(parser)) {
                final String divClass = readDivClass(parser);
                if (divClass.equals("ProjectTitle")) {
                    // Each remaining text piece replaces projectTitle, so only the last piece in
                    // the div is kept.
                    while (!(parser.next() == XmlPullParser.END_TAG
                            && "div".equals(parser.getName()))) {
                        if (parser.getText() == null
                                || parser.getText().equals("\n")) {
                            continue;
                        }
                        // trim the whitespace from the start and condense all
                        // whitespace to a single space
                        record.projectTitle = normalizeWhitespace(parser.getText());
                    }
                } else if (divClass.equals("ProjectHomepage")) {
                    while (!(parser.next() == XmlPullParser.END_TAG
                            && "div".equals(parser.getName()))) {
                        if (parser.getText() == null
                                || parser.getText().equals("\n")) {
                            continue;
                        }
                        final String url = normalizeWhitespace(parser.getText());
                        // Text such as '\n  ' normalises to an empty string and does not replace a
                        // homepage that was already read.
                        if (!TextUtils.isEmpty(url)) {
                            record.projectHomepage = url;
                        }
                    }
                } else if (divClass
                        .equals("LicenseStatement")) {
                    while (!(parser.next() == XmlPullParser.END_TAG
                            && "div".equals(parser.getName()))) {
                        if (parser.getText() == null
                                || parser.getText().equals("\n")) {
                            continue;
                        }
                        final String text = normalizeWhitespace(parser.getText());
                        record.statement.append(text);
                    }
                } else if (divClass
                        .equals("CopyrightLine")) {
                    while (!(parser.next() == XmlPullParser.END_TAG
                            && "div".equals(parser.getName()))) {
                        if (parser.getText() == null
                                || parser.getText().equals("\n")) {
                            continue;
                        }
                        final String text = normalizeWhitespace(parser.getText());
                        record.statement.append(text);
                    }
                } else if (divClass
                        .equals("ProjectCopyright")
                        || divClass
                        .equals("Projectlicense")) {
                    boolean isFirstParagraph = true;
                    while (parser.next() != XmlPullParser.END_TAG) {
                        if (isDivWithClass(parser)) {
                            final String divChildClass = readDivClass(parser);
                            if (divChildClass
                                    .equals("CopyrightLine")) {
                                if (!isFirstParagraph) {
                                    record.statement.append("\n");
                                }
                                while (!(parser.next() == XmlPullParser.END_TAG
                                        && "div".equals(parser
                                        .getName()))) {
                                    if (parser.getText() == null
                                            || parser.getText().equals("\n")) {
                                        continue;
                                    }
                                    final String text = normalizeWhitespace(parser
                                            .getText());
                                    record.statement.append(text);
                                }
                            } else if (divChildClass
                                    .equals("LicenseParagraph")) {
                                if (!isFirstParagraph) {
                                    record.paragraphs.append("\n");
                                }
                                while (!(parser.next() == XmlPullParser.END_TAG
                                        && "div".equals(parser
                                        .getName()))) {
                                    if (parser.getText() == null
                                            || parser.getText().equals("\n")) {
                                        continue;
                                    }
                                    final String text = normalizeWhitespace(parser
                                            .getText());
                                    record.paragraphs.append(text);
                                }
                            }
                            // The flag is also cleared after classed children of any other class.
                            isFirstParagraph = false;
                        }
                    }
                }
            }
        }
        return record;
    }

    /**
     * Strips leading whitespace and then turns each run of whitespace into one space, so trailing
     * whitespace survives as a single space: '  a\t\tb \n' becomes 'a b '.
     */
    public final String normalizeWhitespace(final String string) {
        return string.replaceAll("^\\s+", "")
                .replaceAll("\\s+", " ");
    }
}
