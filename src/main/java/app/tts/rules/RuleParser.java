/*
 * Builds the voice-priority rule tree from an XML stream with SAX. The handler keeps a stack of
 * rule lists whose bottom is the parser's top-level list. Each recognized element adds a new rule
 * to the list on top and pushes that rule's children list, and its closing tag pops it, so nested
 * elements become child rules. Element names are matched case-insensitively, the root "priorities"
 * element and unknown elements are skipped, and the units provider and locale mappings are passed
 * on only to locale rules.
 */
package app.tts.rules;

import app.voice.settings.base.UnitsProvider;
import app.util.DebugFlags;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RuleParser {
	public final java.util.List<Rule> rules = new ArrayList<Rule>();

	public static class RuleHandler extends DefaultHandler {
		/**
		 * The top of the stack is the list that receives the next rule.
		 */
		public final java.util.Stack<List<Rule>> stack;
		public final List<Rule> rules;
		public final UnitsProvider unitsProvider;
		public final List<LocaleMapping> localeMappings;

		public RuleHandler(UnitsProvider voiceSource, List<Rule> rules, List<LocaleMapping> voices) {
			unitsProvider = voiceSource;
			this.rules = rules;
			localeMappings = voices;
			stack = new Stack<List<Rule>>();
			stack.push(rules);
		}

		@Override
		public void startElement(String namespaceURI, String localName, String name, Attributes atts) throws SAXException {
			Rule rule = null;
			if (name.equalsIgnoreCase("priorities")) {
				;
			} else {
				if (name.equalsIgnoreCase("type")) {
					// Each rule reads the element's first attribute by position, whatever that
					// attribute is named.
					rule = new KindRule(atts.getValue(0));
				} else {
					if (name.equalsIgnoreCase("gender")) {
						rule = new GenderRule(atts.getValue(0));
					} else {
						if (name.equalsIgnoreCase("preinstalled")) {
							rule = new PreinstalledRule(atts.getValue(0));
						} else {
							if (name.equalsIgnoreCase("locale")) {
								rule = new LocaleRule(unitsProvider, localeMappings, atts.getValue(0));
							} else {
								if (name.equalsIgnoreCase("name")) {
									rule = new NameRule();
								} else {
									if (DebugFlags.debug) {
										;
									}
									// Unknown elements add no rule and push nothing, and
									// endElement pops nothing for them, so the stack stays
									// balanced and their nested elements attach to the enclosing
									// rule.
									rule = null;
								}
							}
						}
					}
				}
			}

			// Rules with children receive the following nested elements
			if (rule != null) {
				stack.peek().add(rule);
				// A rule with null children is added as a leaf but not pushed; endElement still
				// pops for every recognized element, so each such rule needs a non-null children
				// list for the stack to stay aligned.
				if (rule.children != null) {
					stack.push(rule.children);
				}
			}

			super.startElement(namespaceURI, localName, name, atts);
		}

		@Override
		public void endElement(String namespaceURI, String localName, String name) throws SAXException {
			if (name.equalsIgnoreCase("priorities")) {
				;
			} else {
				if (name.equalsIgnoreCase("type")) {
					// Pops the children list pushed in startElement, restoring the enclosing
					// rule's list.
					stack.pop();
				} else {
					if (name.equalsIgnoreCase("gender")) {
						stack.pop();
					} else {
						if (name.equalsIgnoreCase("preinstalled")) {
							stack.pop();
						} else {
							if (name.equalsIgnoreCase("locale")) {
								stack.pop();
							} else {
								if (name.equalsIgnoreCase("name")) {
									stack.pop();
								} else {
									if (DebugFlags.debug) {
										;
									}
								}
							}
						}
					}
				}
			}
			super.endElement(namespaceURI, localName, name);
		}
	}

	/**
	 * Parses the rules into this.rules. Parser setup, XML and I/O failures are swallowed, leaving
	 * whatever rules were added before the failure; the stream is closed once parsing ends.
	 */
	public RuleParser(UnitsProvider voiceSource, InputStream rulesStream, java.util.List<LocaleMapping> voices) {
		SAXParserFactory factory = SAXParserFactory.newInstance();

		SAXParser parser;
		try {
			parser = factory.newSAXParser();
			try {
				// Do not resolve external entities from the rules document
				parser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException ignored) {
			}
			parser.parse(rulesStream, new RuleParser.RuleHandler(voiceSource, this.rules, voices));
		} catch (ParserConfigurationException ex) {
		} catch (SAXException ex) {
		} catch (IOException ex) {
		} finally {
			if (rulesStream != null) {
				try {
					rulesStream.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
