package lorvenia;

/**
 * The token kinds of the expression language. The numbers are the ones ExpressionParser consumes
 * and tests in its masks: 0 the end of input, 1-6 white space and comments (skipped), 7-56 the
 * Java keywords in alphabetical order, 57-64 the literals, 65-92 the operators and 93 an
 * identifier.
 */
public interface ExpressionParserConstants
{
    int EOF = 0;
    /**
     * ABSTRACT to WHILE bound the keyword search in scan, so true, false and null get keyword
     * kinds, not IDENTIFIER.
     */
    int ABSTRACT = 7;
    int WHILE = 56;
    int INTEGER_LITERAL = 57;
    int FLOATING_POINT_LITERAL = 61;
    int CHARACTER_LITERAL = 63;
    int STRING_LITERAL = 64;
    /**
     * HOOK to DOT bound the operator search; "=" alone is no operator, only "==".
     */
    int HOOK = 65;
    int DOT = 92;
    int IDENTIFIER = 93;

    /**
     * Indexed by kind. Keyword and operator images keep their quotes: scan matches "\"" + word +
     * "\"" against them, and operator_kind strips the quotes off. Reordering entries breaks both,
     * since tokenImage[56] must stay "\"while\"" and tokenImage[92] "\".\"".
     */
    String[] tokenImage = {
        "<EOF>",
        "\" \"", "\"\\t\"", "\"\\n\"", "\"\\r\"", "\"\\f\"", "<COMMENT>",
        "\"abstract\"", "\"boolean\"", "\"break\"", "\"byte\"", "\"case\"", "\"catch\"",
        "\"char\"", "\"class\"", "\"const\"", "\"continue\"", "\"default\"", "\"do\"",
        "\"double\"", "\"else\"", "\"extends\"", "\"false\"", "\"final\"", "\"finally\"",
        "\"float\"", "\"for\"", "\"goto\"", "\"if\"", "\"implements\"", "\"import\"",
        "\"instanceof\"", "\"int\"", "\"interface\"", "\"long\"", "\"native\"", "\"new\"",
        "\"null\"", "\"package\"", "\"private\"", "\"protected\"", "\"public\"", "\"return\"",
        "\"short\"", "\"static\"", "\"super\"", "\"switch\"", "\"synchronized\"", "\"this\"",
        "\"throw\"", "\"throws\"", "\"transient\"", "\"true\"", "\"try\"", "\"void\"",
        "\"volatile\"", "\"while\"",
        "<INTEGER_LITERAL>", "<DECIMAL_LITERAL>", "<HEX_LITERAL>", "<OCTAL_LITERAL>",
        "<FLOATING_POINT_LITERAL>", "<EXPONENT>", "<CHARACTER_LITERAL>", "<STRING_LITERAL>",
        "\"?\"", "\":\"", "\"||\"", "\"&&\"", "\"|\"", "\"^\"", "\"&\"", "\"==\"", "\"!=\"",
        "\"<\"", "\">\"", "\"<=\"", "\">=\"", "\"<<\"", "\">>\"", "\">>>\"", "\"+\"", "\"-\"",
        "\"*\"", "\"/\"", "\"%\"", "\"~\"", "\"!\"", "\"(\"", "\"[\"", "\"]\"", "\")\"", "\".\"",
        "<IDENTIFIER>",
    };
}
