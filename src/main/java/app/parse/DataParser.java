package app.parse;

import app.intent.parse.ParseResult;

/**
 * Interface for defining a data parser, which parses incoming data and returns a {@link ParseResult}
 */
public interface DataParser<T> {

    /**
     * Checks whether passed parameters can be parsed using this parser
     *
     * @param input the object to be checked
     * @return true if input can be parsed using this parser, otherwise false
     */
    boolean canParse(T input);

    /**
     * Parse and extract ParseResult from the object
     *
     * @param input the object to be parsed
     * @return the parse result
     * @throws ClosestQueryException in case the parser was unable to parse successfully, but it has a suggestion for the
     *                               parse
     * @throws ParseException        in case the parser was unable to parse the object
     */
    ParseResult parse(T input) throws ClosestQueryException, ParseException;
}
