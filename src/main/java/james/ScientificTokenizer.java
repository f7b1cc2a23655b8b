package james;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.UncheckedIOException;

/**
 * Reads the numbers of a pattern file, plain or in scientific notation (3, -0.5, .25, 1.5e-3,
 * 2E+2). StreamTokenizer's own number parsing stops at the exponent, so every run of characters
 * between white space is read as one word and converted here.
 */
public class ScientificTokenizer {

    // Makes every whitespace-separated run of characters one word token.
    public static void setTokenizer(StreamTokenizer processing){
        processing.resetSyntax();
        processing.wordChars(33, 255);
        processing.whitespaceChars(0, 32);
    }

    public static double getNumber(StreamTokenizer processing){
        int token;
        try {
            token = processing.nextToken();
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (token == StreamTokenizer.TT_EOF)
            throw new IllegalArgumentException("The pattern file ended before all its numbers were read.");
        if (!processing.sval.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?"))
            throw new IllegalArgumentException("Expected a number in the pattern file but found \"" + processing.sval + "\".");
        return Double.parseDouble(processing.sval);
    }
}
