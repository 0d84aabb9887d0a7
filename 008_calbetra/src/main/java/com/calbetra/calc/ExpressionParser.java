/*
 * Evaluates an arithmetic text of numbers, + - * / and parentheses by recursive descent and
 * returns a Number. evaluate splits the text into tokens, keeping the operators as tokens, and
 * primes a one-token lookahead. parseExpression handles a leading sign and additive chains,
 * parseTerm handles multiplicative ones, and parseFactor handles parentheses and numbers, with
 * NumberMath doing the arithmetic. The tokenizer, current token and lookahead are instance fields,
 * so an evaluation overwrites them for any other evaluation on the same parser.
 */
package com.calbetra.calc;

import com.calbetra.util.StringUtils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Recursive descent arithmetic expression parser
 * Producing a result of java.lang.Number 
 */

public final class ExpressionParser {

	private static final String MUL_DIV_OPERATORS = "*/";
	private static final String ADD_SUB_OPERATORS = "+-";
	private static final String SIGN_OPERATORS = "+-";
	private static final String ALL_OPERATORS = "*/+-()";

	private StringTokenizer tokenizer;
	private String currentToken;
	private String lookahead;
	private boolean integerOnly = true;
	/**
	 * Shared by all parsers and built for the default locale, so the accepted decimal and grouping
	 * separators depend on that locale.
	 */
	protected static NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
	static {
		numberFormat.setMinimumFractionDigits(0);
		numberFormat.setMaximumFractionDigits(10);
	}
/**
 * Constructor
 */
public ExpressionParser( boolean integerOnly ) {
	this.integerOnly = integerOnly;
}
/**
 * Evaluate the given expression
 * @param exprOrg java.lang.String
 * @return java.lang.Number
 * @exception java.text.ParseException
 */
public Number evaluate(String exprOrg) 
	throws ParseException
{
	if (exprOrg == null) return null;

	// The true flag returns each delimiter as its own token, so "3*4" gives "3", "*", "4".
	tokenizer = new StringTokenizer(exprOrg, ALL_OPERATORS, true);

	// Fills lookahead with the first token before any parse step reads it.
	nextToken();
	
	return parseExpression();
}
/**
 * term :- factor [('*' | '/') factor]
 * @return java.lang.Number
 */
private Number parseTerm()
	throws java.text.ParseException
{
	Number result = parseFactor();
	
	while (lookaheadIn(MUL_DIV_OPERATORS)) {
		nextToken();
		if ("*".equals(currentToken)) {
			result = NumberMath.multiplyNumbers(result, parseFactor()); 
		} else if ("/".equals(currentToken)) {
			result = NumberMath.divideNumbers( result, parseFactor()); 
		}
	}
	
	return result;
}
/**
 * formula :- term [('+' | '-') expression]
 * @return java.lang.Number
 */
private Number parseExpression()
	throws java.text.ParseException
{
	Number result;
	int multiplicationSign = 1;
	
	// A sign is accepted only before the first term, and it scales that whole term: "-3 + 4" gives
	// -3 and then 1, and "-3*4" gives -12.
	if (lookaheadIn(SIGN_OPERATORS))
	{
		nextToken();
		if ("-".equals(currentToken)) multiplicationSign = -1;
	}
	result = parseTerm();
	result = NumberMath.multiplyNumberByInt( result, multiplicationSign);

	while (lookaheadIn(ADD_SUB_OPERATORS))
	{
		nextToken();
		if ("+".equals(currentToken)) {
			result = NumberMath.addNumbers( result, parseTerm());
		} else if ("-".equals(currentToken)) {
			result = NumberMath.subtractNumbers( result, parseTerm());
		}		
	}

	return result;
}
/**
 * factor :- '(' expression ')' | number
 * @return java.lang.Number
 */
private Number parseFactor()
	throws java.text.ParseException
{
	Number result = null;
	
	if (lookaheadIn("("))
	{
		nextToken();
		result = parseExpression();
		// The closing parenthesis is consumed only when it is the next token.
		if (lookaheadIn(")")) nextToken();
	}
	else {
		nextToken();
		if( currentToken == null )
			return null;
		// Unless in integer-only mode, validate the token before parsing
		else {

			// In integer-only mode the token is not checked here, and NumberFormat.parse reads the
			// number at its start.
			if( !integerOnly && !StringUtils.isDigits(currentToken) )
				throw new NumberFormatException( currentToken );

			try {
				return numberFormat.parse(currentToken);
			}
			catch(ParseException e) {
				throw new NumberFormatException(currentToken);
			}
		}
	}
	
	return result;
}
/**
 * Tests whether the lookahead token is one of the given tokens.
 * @return boolean
 * @param tokenList java.lang.String
 */
private boolean lookaheadIn(String tokenList) {
	if (lookahead != null)
	{
		if (tokenList.indexOf(lookahead) >= 0) return true;
		else return false;
	}
	else return false;
}
/**
 * Advances to the next non-blank token.
 */
private void nextToken() {
	// Shifts lookahead into currentToken, then pulls tokens until one is non-blank after trimming;
	// with no tokens left, lookahead stays null.
	currentToken = lookahead;
	
	lookahead = null;
	while ((tokenizer.hasMoreTokens()) && (lookahead == null))	{
		lookahead = tokenizer.nextToken().trim();
		if (lookahead.length() == 0) lookahead = null;
	}
}
public static void runExamples(String[] args) {
	ExpressionParser parser = new ExpressionParser(true);

	try {
	System.out.println("3a * (4 + 1) = " + parser.evaluate("3a * (4 + 1)"));
	System.out.println("-3 + 4 = " + parser.evaluate("-3 + 4"));
	System.out.println("3 + 4 = " + parser.evaluate("3 + 4"));
	System.out.println("3 - 4 = " + parser.evaluate("3 - 4"));
	System.out.println("3 * 4 = " + parser.evaluate("3 * 4"));
	System.out.println("3 / 4 = " + parser.evaluate("3 / 4"));
	System.out.println("3 * 4 + 1 = " + parser.evaluate("3 * 4 + 1"));
	}
	catch(ParseException exc) {
		exc.printStackTrace();
	}

}
}
