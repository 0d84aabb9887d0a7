package com.calbetra.dom.expressions;

import com.calbetra.common.DateUtils;
import com.calbetra.common.Log;
import com.calbetra.dom.StringNode;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFIteration;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.IFModel;
import com.calbetra.model.IFValueContainer;

/**
 * A trivial recursive descent parser for iFactory expressions.
 *
 * Parses strings containing prefix expressions and creates the appropriate IFExpression.
 * Note: This is not reentrant; It uses member variables to save state. So, do not use the
 * same Parser instance in two different threads at the same time! 
 * A typical use of the class would be:
 *     ExpressionParser parser=new ExpressionParser(model, target);
 *     IFExpression expression=parser.parse(expressionString);
 * note, that the returned IFExpression is
 * already linked with the model when parsed with linking enabled.
 *
 * @see IFModel 
 * @see IFExpression
 */
public final class ExpressionParser
{


	/**
	 * Tokenizer, required for lexical scanning.
	 */
	private ExpressionTokenizer tokenizer = null;

	/**
	 * The model used to look up variables.
	 */
	private IFModel model;

	private IFValueContainer target;


	/**
	 * The only constructor, creates a new parser for the
	 * target. The target is used for index expressions and for the
	 * circular dependency check and is allowed to be null.
	 */
	public ExpressionParser(IFModel model, IFValueContainer target) {
		this.model=model;
		this.target=target;
		this.tokenizer=new ExpressionTokenizer();
	}

	
	/**
	 * Parses the expression from text and
	 * returns a IFExpression that "is" the expression.
	 */
	public IFExpression parse(String expressionText, boolean link) {
		// Each parse starts the tokenizer over on the new text, which is why one instance must not
		// be shared between threads.
		tokenizer.setExpression(expressionText);
		IFExpression expression=parseOperand(link);
		// Trailing tokens are only checked when log level 8 is enabled; otherwise anything after
		// the first complete operand is silently ignored.
		if(Log.isEnabled(8) 
		   && tokenizer.nextToken(true) != -1) {
			syntaxError("expression contains extra characters after end");
		}
		return expression;
	}


	public IFExpression parse(String expressionText) {
		return parse(expressionText, true);
	}

	/**
	 * parses two operands and returns a new BinaryOperator that aggregated them.
	 * The operator string is used for error messages only and the arity
	 * of the operator is assumed to be 2.
	 * <p>
	 * @param op a string rep. of the operator, used for error messages only.
	 * @param operatorType the expression type of the new operator node.
	 */
	private final IFExpression parseBinaryOperands(String op,
	int operatorType, boolean link)
	{
		// Operands are prefix, so the left operand is read first; swapping these two calls would
		// swap the operands of non-commutative operators such as - and /.
		IFExpression left=parseOperand(link);
		IFExpression right=parseOperand(link);
		if(left==null || right==null) {
			syntaxError(" not enough operands for " + op + " operation");
			return null;
		}
		return new BinaryOperator(operatorType, left, right, link);
	}



	/**
	 * The parsing method that parses a single operand and returns a parsed expression node.
	 * This is called recursively and is the one function that needs to be edited to
	 * support any new expression type.
	 * If parsing fails, null is returned.
	 */
	private final IFExpression parseOperand(boolean link)
	{
	
		IFExpression left, right, third;
		
		// The integer token codes come from ExpressionTokenizer; every case label below must match
		// the code it returns for that symbol.
		int operatorToken=tokenizer.nextToken(false);
		switch(operatorToken) {
		case -1: // end of expression
			syntaxError("unexpected end");
			return null;
		case 18: // #
			left=parseOperand(link);
			try{
				if(left == null) {
					return null;
				}
				// A null operand is caught before the cast, so the # error message is only given
				// for operands that are not lists.
				return new ListSizeOperator((IFList)left, link);
			}
			catch(ClassCastException e) {
				syntaxError(left + " # operand is not an IFList");
				return null;
			}
		case 19: // @
			left=parseOperand(link);
			try{
				return new ListTotalOperator((IFList)left, link);
			}
			catch(ClassCastException e) {
				syntaxError(left + " @ operand is not an IFList");
				return null;
			}
		case 20: // ^
			left=parseOperand(link);
			try{
				return new ListOverflowExpression((IFList)left, link);
			}
			catch(ClassCastException e) {
				syntaxError(left + " ^ operand is not an IFList");
				return null;
			}
		case 11: // +
			left=parseOperand(link);
			right=parseOperand(link);
			if(left == null || right==null) {
				syntaxError("not enough operands for + operation");
				return null;
			}
			// A left operand that is or yields a string makes + concatenate; any other left
			// operand gives numeric addition, whatever the right operand is.
			if((left instanceof StringNode) || (left instanceof StringConstant) 
			|| (left instanceof ConcatExpression) || (left instanceof ToStringExpression)
			|| (left instanceof ListElementOperator
			&& "string".equals(((ListElementOperator)left).getList().getEntryType())) ) {
                warning("+ operator for string concatenation is deprecated, use ~ operator instead.");

				return new ConcatExpression(left, right, link);
			}
			else{
				return new BinaryOperator(1,left, right, link);
			}
		case 12: // -
			return parseBinaryOperands("-", 2, link);
		case 13: // *
			return parseBinaryOperands("*", 3, link);
		case 14: // /
			return parseBinaryOperands("/", 4, link);
		case 1: // ==
			return parseBinaryOperands("==",5, link);
		case 5: // !=
			return parseBinaryOperands("!=",6, link);
		case 4: // >
			return parseBinaryOperands(">",7, link);
		case 3: // <
			return parseBinaryOperands("<",8, link);
		case 7: // >=
			return parseBinaryOperands(">=",9,link);
		case 6: // <=
			return parseBinaryOperands("<=",10,link);
		case 2: // !
			IFExpression operand = parseOperand(link);
			if(operand != null)
				return new NotOperator(operand, link);
			else{
				syntaxError("not enough operands for " + "! operation");
				return null;
			}
		case 15: // &
			return parseBinaryOperands("&",11,link);
		case 16: // |
			return parseBinaryOperands("|",12,link);
		case 9: // true
			// "true" and "false" need no further tokens, so they end the recursion just like
			// literals and variables.
			return new BooleanConstant(new Boolean(true));
		case 10: // false
			return new BooleanConstant(new Boolean(false));
		case 8: // = (copy)
			warning("copy operand is deprecated, please remove the '=' at beginning");
			// The leading '=' only wraps one operand and is dropped from the tree, so "= x" parses
			// to the same node as "x".
			left=parseOperand(link);
			if(left != null) {
				return left;
			}
			else{
				syntaxError("no operand for = operator");
				return null;
			}	
		case 17: // ?
			left=parseOperand(link);
			right=parseOperand(link);
			third=parseOperand(link);
			if(left==null || right==null || third==null) {
				syntaxError("not enough operands for ? operation");
				return null;
			}
			return new ConditionalExpression(left, right, third, link);
		case 21: // [
			left=parseOperand(link);
			right=parseOperand(link);
			if(left == null || right == null) {
				syntaxError("not enough operands for [ operator");
				return null;
			}
			// An operand that is not a list gives a syntax error and a null result.
			if(!(left instanceof IFList)) {
				syntaxError(left + " [ operand is not an IFList");
				return null;
			}
			return new ListElementOperator((IFList)left, right, link);
		case 22: // ]
			// The ] operand stands for the position of the target, so it only parses when the
			// target is an iteration or a list element.
			if(target instanceof IFIteration) {
				return new IterationIndexOperand((IFIteration) target);
			}
			else if(target instanceof IFListElement) {
				return new ElementIndexExpression((IFListElement)target, link);
			}	
			else{
                syntaxError("target for ] operand is not an IFListElement or an IFList");
                return  null;
			}
		case 23: // string literal
			// An empty string literal becomes a constant whose value is null.
			return new StringConstant(tokenizer.getTokenValue());   
		case 24: // long literal
			return new LongConstant(new Long(tokenizer.getTokenValue())); 
		case 25: // double literal
			return new DoubleConstant(new Double(tokenizer.getTokenValue()));
		case 26: // date literal
			return new CalendarConstant(DateUtils.parseDate(tokenizer.getTokenValue()));
		case 27: // variable
			String identifier = tokenizer.getTokenValue(); 
			IFValueContainer variable = model.getValueContainer(identifier);
			if(variable == null) {
				syntaxError("undeclared variable '" + identifier + "'");
				return null;
			}
			try{
				// Returning the target as one of its own operands would make it depend on itself;
				// this check runs only when linking.
				if(link && variable == target){
                    syntaxError("expression must not contain target (circular dependancy) '" 
                    + identifier + "'");
                    return null;
				}
				// The model's value container is itself the expression node, so the same object is
				// shared by every expression that names it.
				return (IFExpression)variable; 
			}
			catch(ClassCastException e) {
				syntaxError("variable '" + identifier + "' is not an IFExpression");
				return null;
			}
		case 28: // function call
			String className=tokenizer.getTokenValue();
			// Known names map to built-in functions; any other name is taken as a fully qualified
			// class name.
			if(className.length() > 0){
				try{
					OperatorExpression operator=null;
					if("day".equals(className))
						operator=new OpDay();
					else if("month".equals(className))
						operator=new OpMonth();
					else if("year".equals(className))
						operator=new OpYear();
                    else if("min".equals(className))
                        operator=new OpMin();
                    else if("max".equals(className))
                        operator=new OpMax();
                    else if("emax".equals(className))
                        operator=new MaxExpression();
                    else if("commercial".equals(className))
                        operator=new OpCommercial();
                    else if("string".equals(className))
                        operator=new ToStringExpression();
                    else if("trunc".equals(className))
                        operator=new TruncExpression();
                    else if(CompleteFunction.COMPLETE_NAME.equals(className))
                        operator=new CompleteFunction();
                    else if("abs".equals(className))
                        operator=new AbsExpression();
                    else if("neg".equals(className))
                        operator=new NegateExpression();
                    else if(FloorFunction.FLOOR_NAME.equals(className))
                        operator=new FloorFunction();                  
                    else if("ceil".equals(className))
                    	operator=new CeilExpression();
                    else if("used_months".equals(className))
                        operator=new UsedMonthsExpression();
                    else if(UsedCommercialDaysFunction.USED_COMMERCIAL_DAYS_NAME.equals(className))
                        operator=new UsedCommercialDaysFunction();                    
                    else if("financial_days".equals(className))
                        operator=new FinancialDaysExpression();
                    else if(ImportedFunction.IMPORTED_NAME.equals(className))
                        operator=new ImportedFunction();
                    else if("round".equals(className))
                        operator=new RoundExpression();
                    else if("contains".equals(className))
                        operator=new ContainsExpression();
                    else if(ContainsIgnoreCaseFunction.CONTAINS_IGNORE_CASE_NAME.equals(className))
                        operator=new ContainsIgnoreCaseFunction();
                    else if("length".equals(className))
                        operator=new LengthExpression();
                    else if(UniqueIdFunction.UNIQUE_ID_NAME.equals(className))
                        operator=new UniqueIdFunction();
                    else if("sum".equals(className))
                        operator=new SumExpression();
                    else if("sign".equals(className))
                        operator=new SignExpression();
                    else if(HasContentFunction.HAS_CONTENT_NAME.equals(className))
                        operator=new HasContentFunction();
                    else if(GetFunction.GET_NAME.equals(className))
                        operator=new GetFunction();
                    else if(OverriddenFunction.OVERRIDDEN_NAME.equals(className))
                        operator=new OverriddenFunction();
                    else if("attribute".equals(className)) {
                    	if (model instanceof IFDocumentModel) {
                    		operator=new AttributeExpression(((IFDocumentModel) model).getStorageItem());
                    	} else {
                    		operator=new AttributeExpression(null);                    		
                    	}
                    }
					else {
						// only function classes may be instantiated from expression text
						Class operatorClass=Class.forName(className, false, ExpressionParser.class.getClassLoader());
						if(!OperatorExpression.class.isAssignableFrom(operatorClass))
							throw new ClassCastException(className);
						operator=(OperatorExpression)operatorClass.newInstance();
					}
					// Exactly getArity() operands follow the function name; a zero-arity function
					// takes none and setOperands is not called.
					if(operator.getArity() > 0){
						IFExpression[] operands=new IFExpression[operator.getArity()];
						for(int i=0;i < operands.length; ++i){
							// Failed operands come back as null and are stored as they are; no
							// syntax error is given here for them.
							operands[i]=parseOperand(link); 
						}
						operator.setOperands(operands, link);
					}
					return operator;
				}
				catch(ClassNotFoundException e){
					syntaxError("function class not found: " + className);
					return null;
				}
				catch(InstantiationException e){
					syntaxError("function instantiation exception: " + className);
					return null;
				}
				catch(IllegalAccessException e){
					syntaxError("function illegal access exception: " + className);
					return null;
				}
				catch(ClassCastException e){
					syntaxError("class is not an OpFunction: " + className);
					return null;
				}
			}
			else {
				syntaxError("no class/name provided for function call");
				return null;
			}
		case 29: // ~
			left=parseOperand(link);
			right=parseOperand(link);
			if(left==null || right==null) {
				syntaxError("not enough operands for + operation");
				return null;
			}

			return new ConcatExpression(left, right, link);
		default:
			syntaxError("unknown operator: " + operatorToken);
			return null;
		}
	}

	public void syntaxError(String message)
	{
		// Errors are only logged; callers learn of a failure through the null that follows.
		Log.error("SYNTAX ERROR: " +
			message + " in expression: " + tokenizer.expressionText + ".");
	}
	
	public void warning(String message)
	{
		// Warnings go out at log level 8, the same level that turns on the trailing-token check.
		Log.log(8,  message + " in expression: " + tokenizer.expressionText + ".");
	}
	

}
