package com.calbetra.dom.expressions;

import com.calbetra.util.Log;

/**
 * Lex like tokenizer for the expression parser.
 * Error reporting can be suppressed per call.
 */

public final class ExpressionTokenizer
	{
	public static final int TOKEN_ERROR         = -2;
	public static final int TOKEN_END           = -1;
	public static final int TOKEN_EQUAL         =  1;
	public static final int TOKEN_NOT           =  2;
	public static final int TOKEN_LESS          =  3;
	public static final int TOKEN_GREATER       =  4;
	public static final int TOKEN_NOT_EQUAL     =  5;
	public static final int TOKEN_LESS_EQUAL    =  6;
	public static final int TOKEN_GREATER_EQUAL =  7;
	public static final int TOKEN_ASSIGN        =  8;
	public static final int TOKEN_TRUE          =  9;
	public static final int TOKEN_FALSE         = 10;
	public static final int TOKEN_PLUS          = 11;
	public static final int TOKEN_MINUS         = 12;
	public static final int TOKEN_TIMES         = 13;
	public static final int TOKEN_DIVIDE        = 14;
	public static final int TOKEN_AND           = 15;
	public static final int TOKEN_OR            = 16;
	public static final int TOKEN_QUESTION      = 17;
	public static final int TOKEN_HASH          = 18;
	public static final int TOKEN_AT            = 19;
	public static final int TOKEN_CARET         = 20;
	public static final int TOKEN_LBRACKET      = 21;
	public static final int TOKEN_RBRACKET      = 22;
	public static final int TOKEN_STRING        = 23;
	public static final int TOKEN_INTEGER       = 24;
	public static final int TOKEN_FLOAT         = 25;
	public static final int TOKEN_DATE          = 26;
	public static final int TOKEN_IDENT         = 27;
	public static final int TOKEN_FUNCTION      = 28;
	public static final int TOKEN_TILDE         = 29;
	public static final int TOKEN_COLON         = 30;
	
	/**
	 * The character used to signal the end of the input.
	 * The scanner will return TOKEN_END when this char is in input.
	 */
	private static final char	EOF_CHAR	= '\000';

	/**
	 * String to be tokenized
	 */
	protected String           text;
	
	/**
	 * Position of start and end of the token currently in text
	 */
	protected int               tokenStart, tokenEnd;
	
	/**
	 * Current read position in text
	 */
	private int pos;


	/**
	 * Specifie le text d'entree dont nous voulons identifier la grammaire.
	 * @param input
	 */
	public final void setInput(String input)
		{
		text       = input;
		pos        = 0;
		tokenStart = 0;
		tokenEnd   = 0;
		}

	/**
	 * Return the token scanned by the most recent call to nextToken()
	 */
	public final String getToken()
		{
		if (tokenEnd == tokenStart)
			return "";
		else if (tokenEnd > tokenStart)
			return text.substring(tokenStart, tokenEnd);

		// shouldn't get here
		return null;
		}

	/**
	 * Scan an ident token.  Called when first character is already read.
	 * Leaves pos pointing immediately after token.
	 */
	private final void scanIdent(char c, boolean suppressErr)
		{
		// The first character was already consumed, so the token starts one back.
		tokenStart = pos - 1;

		// A non-letter start leaves tokenEnd unchanged, so getToken can return a stale or null
		// value.
		if ((c < 'A' || c > 'Z') && (c < 'a' || c > 'z'))
			{
			if(!suppressErr) reportError("ident must begin with a letter");
			}
		else
			{
			c = nextChar();
			// letters, digits, periods and underscores are allowed in idents
			while ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '.' || c == '_')
				{
				c = nextChar();
				}

			// Don't move past the EOF char
			if (c != EOF_CHAR)
				pos--;

			tokenEnd = pos;
			}
		}

	/**
	 * Scan a number.  Called when the first character is already read.
	 * Leaves pos pointing immediately after token.
	 */
	private final int scanNumber(char c, boolean suppressErr)
		{
		tokenStart = pos - 1;

		// Number of periods seen in the number. If we see
		// more than 2, it's a syntax error.
		int dots = 0;

		if(c == '.')
			++dots;

		c = nextChar();
		while ((c >= '0' && c <= '9') || c == '.')
			{
			if(c == '.')
				++dots;
			c = nextChar();
			}

		// Don't move past the EOF char
		if (c != EOF_CHAR)
			pos--;

		tokenEnd = pos;

		switch (dots)
			{
			case 0: return TOKEN_INTEGER;
			case 1: return TOKEN_FLOAT;
			case 2: return TOKEN_DATE;
			default:
				if(!suppressErr) reportError("number with " + dots + " dots is not a valid number or date");
				return TOKEN_ERROR;
			}
		}

	/**
	 * Scan a string. Called when first ' is already seen.
	 * Leaves pos pointing immediately after ending '.
	 */
	private final void scanString(boolean suppressErr)
		{
		tokenStart = pos;
		char c = nextChar();

		// The first char read may already be the closing quote, which gives an empty string.
		while (c != '\'')
			{
			c = nextChar();

			// An unclosed string ends at end of input; tokenEnd then drops the last real
			// character.
			if (c == EOF_CHAR)
				{
				if(!suppressErr) reportError("missing closing ' in string literal");
				// don't advance past EOF
				break;
				}
			}

		// move end to be before the closing '
		tokenEnd = pos - 1;
		}
	
	/**
	 * Return next token in input.
	 */
	public int nextToken(boolean suppressErr)
	    {
		char c = nextChar();
		while (true)
			{
			switch (c)
				{
				// parentheses are skipped
				case '(':
				// Grouping is not tokenized; parentheses and commas are dropped, so operand
				// structure comes only from arity.
				case ')':
					c = nextChar();
					continue;
	
				// commas are skipped
				case ',':
					c = nextChar();
					continue;
	
				case ' ':
				case '\t':
					c = nextChar();
					continue;
	
				case EOF_CHAR:
					return TOKEN_END;
	
				case '\'':
					scanString(suppressErr);
					return TOKEN_STRING;
	
				// we know for sure that this is a constant and not an
				// operator
				case '.':
					return scanNumber(c, suppressErr);
	
				case ':':
					return TOKEN_COLON;
	
				case '=':
					if (peekChar() == '=')
						{
						skipChar();
						return TOKEN_EQUAL;
						}
					return TOKEN_ASSIGN;
	
				case '!':
					if (peekChar() == '=')
						{
						skipChar();
						return TOKEN_NOT_EQUAL;
						}
					return TOKEN_NOT;
	
				case '<':
					if (peekChar() == '=')
						{
						skipChar();
						return TOKEN_LESS_EQUAL;
						}
					return TOKEN_LESS;
	
				case '>':
					if (peekChar() == '=')
						{
						skipChar();
						return TOKEN_GREATER_EQUAL;
						}
					return TOKEN_GREATER;
	
				case '~':
					// Single-character operators do not set tokenStart and tokenEnd, so getToken
					// still returns the previous token.
					return TOKEN_TILDE;
	
				case '?':
					return TOKEN_QUESTION;
	
				case '#':
					return TOKEN_HASH;
	
				case '@':
					return TOKEN_AT;
	
				case '^':
					return TOKEN_CARET;
	
				case '[':
					return TOKEN_LBRACKET;
	
				case ']':
					return TOKEN_RBRACKET;
	
				case '$':
					// Only $T and $F are valid; anything else is an error, and the next character
					// is not consumed.
					if (peekChar() == 'T')
						{
						skipChar();
						return TOKEN_TRUE;
						}
					else if (peekChar() == 'F')
						{
						skipChar();
						return TOKEN_FALSE;
						}
					if(!suppressErr) reportError("unknown boolean constant " + '$' + peekChar());
					return TOKEN_ERROR;
	
				case '+':
					return TOKEN_PLUS;
	
				case '-':
					return TOKEN_MINUS;
	
				case '*':
					return TOKEN_TIMES;
	
				case '/':
					return TOKEN_DIVIDE;
	
				case '&':
					return TOKEN_AND;
	
				case '|':
					return TOKEN_OR;
	
				case '\\':
					// A backslash introduces a function name, scanned with the same rules as an
					// ident.
					c = nextChar();
					scanIdent(c, suppressErr);
					return TOKEN_FUNCTION;
	
				default:
					if((c >= '0' && c <= '9') || c == '.')
					{
						return scanNumber(c, suppressErr);
					}
					else 
					{
						scanIdent(c, suppressErr);
						// an ident directly followed by ':' is a label
						if (peekChar()==':'){
							return TOKEN_COLON;
						}
						else return TOKEN_IDENT;
					} 
				}
			}
	    }
	 
	public void reportError(String reason)
	    {
	    Log.error("SYNTAX ERROR: " + reason + " in expression ¦" + text + "¦, position " + pos);
	    }
	
	/**
	 * Return next char in input stream and advance past it.
	 */
	private final char nextChar()
		{
		try
			{
			char c = text.charAt(pos);
			pos++;
			return c;
			}
		catch (StringIndexOutOfBoundsException e)
			{
			// Past the end, the zero char is returned without advancing pos, so repeated calls
			// keep returning EOF.
			return 0;
			}
		}

	/**
	 * Return next char in input stream without advancing.
	 */
	private final char peekChar()
		{
		try
			{
			return text.charAt(pos);
			}
		catch (StringIndexOutOfBoundsException e)
			{
			return 0;
			}
		}

	/**
	 * Skip char scanned by peekChar
	 */
	private final void skipChar()
		{
		++pos;
		}
	}
