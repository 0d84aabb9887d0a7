/*
 * Builds an expression tree from prefix-notation text, where each operator comes before its
 * operands, for example & > a 1 < b 2. parseExpression hands the text to the tokenizer and calls
 * parseOperand once. parseOperand reads one token and, for an operator, calls itself once per
 * operand, so nesting follows token order with no brackets or precedence. The connect flag is
 * passed unchanged to every node built, and the target field is used for the circularity check and
 * for ]. Errors are logged through syntaxError and turn into null results rather than exceptions.
 */
package com.calbetra.dom.expressions;

import com.calbetra.dom.ValueNode2;
import com.calbetra.model.DataModel;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFIteration;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelField;
import com.calbetra.util.DateUtils;
import com.calbetra.util.ErrorLog;

/**
 * Parser for expressions written in prefix notation.
 */
public final class ExpressionParser
{
    /**
     * Resolves variable names to fields. When it is an IFDocumentModel, its storage item also
     * feeds the attribute function, and loaded function classes receive it through setScope.
     */
    private DataModel scope;
    /**
     * The field this expression is built for. Referring to it while connecting is rejected, and
     * the ] token reads its current index.
     */
    private ModelField target;
    /**
     * Holds the current input text and read position. It is reset by every parseExpression call,
     * so one instance parses one expression at a time.
     */
    private Tokenizer tokenizer = null;

    public ExpressionParser(DataModel scope, ModelField target)
    {
        this.scope = scope;
        this.target = target;
        tokenizer = new Tokenizer();
    }

    /**
     * Returns the root node, or null after a logged syntax error. With connect set, nodes register
     * as change listeners on their operands, as NotOperator and ListSizeExpression do.
     */
    public IFExpression parseExpression(String expr, boolean connect)
    {
        tokenizer.setInput(expr);
        IFExpression root = parseOperand(connect);
        // Leftover tokens are checked only when log level 8 is enabled and the text has no colon;
        // otherwise trailing tokens are ignored. Even when they are reported, the parsed root is
        // still returned.
        if (ErrorLog.isLevelEnabled(8) && expr.contains(":") == false)
        {
            // nem lehet a kifejezes utan meg valami
            if (tokenizer.nextToken(true) != -1)
                syntaxError("expression contains extra characters after end");
        }
        return root;
    }

    /**
     * Convenience form that always connects the built tree.
     */
    public IFExpression parseExpression(String expr)
    {
        return parseExpression(expr, true);
    }

    /**
     * Reads two operands in order and wraps them with the given BinaryOperation code. The opName
     * argument serves only the error message.
     */
    private final IFExpression parseBinaryOperation(String opName, int opType,
                                                    boolean connect)
    {
        IFExpression op1 = parseOperand(connect);
        IFExpression op2 = parseOperand(connect);
        if ((op1 == null) || (op2 == null))
        {
            syntaxError(" not enough operands for " + opName + " operation");
            return null;
        }
        return new BinaryOperation(opType, op1, op2, connect);
    }

    private final IFExpression parseOperand(boolean connect)
    {
        IFExpression expr = null;
        // Reads exactly one token. Each case below consumes the further tokens its operands need
        // through recursive calls.
        int tt = tokenizer.nextToken(false);

        switch (tt)
        {

            case -1: // end of input
                syntaxError("unexpected end");
                return null;

            // Tokenizer codes and BinaryOperation codes are two separate numberings: & is token 15
            // but operation 11, and == is token 1 but operation 5.
            case 15: // &
                return parseBinaryOperation("&", 11, connect);

            case 16: // |
                return parseBinaryOperation("|", 12, connect);

            case 1: // ==
                return (IFExpression) parseBinaryOperation("==", 5, connect);

            case 5: // !=
                return (IFExpression) parseBinaryOperation("!=", 6, connect);

            case 4: // >
                return parseBinaryOperation(">", 7, connect);

            case 3: // <
                return parseBinaryOperation("<", 8, connect);

            case 7: // >=
                return parseBinaryOperation(">=", 9, connect);

            case 6: // <=
                return parseBinaryOperation("<=", 10, connect);

            // Unary negation takes exactly one operand.
            case 2: // !
                expr = parseOperand(connect);
                if (expr != null)
                    return new NotOperator(expr, connect);
                else
                {
                    syntaxError("not enough operands for ! operation");
                    return null;
                }
            // The deprecated = prefix adds no node: = x yields the node for x itself.
            case 8: // = (copy)
                warning("copy operand is deprecated, please remove the '=' at beginning");
                expr = parseOperand(connect);
                if (expr != null)
                    return expr;
                else
                {
                    syntaxError("no operand for = operator");
                    return null;
                }
            case 9: // $T
                return new BooleanLiteral(new Boolean(true));

            case 10: // $F
                return new BooleanLiteral(new Boolean(false));

            // The form ? cond a b reads three operands in this order and builds a TernaryOperation
            // from them.
            case 17: // ?
                IFExpression tOp1 = parseOperand(connect);
                IFExpression tOp2 = parseOperand(connect);
                IFExpression tOp3 = parseOperand(connect);
                if (tOp1 != null && tOp2 != null && tOp3 != null)
                {
                    return new TernaryOperation(tOp1,
                                             tOp2,
                                             tOp3,
                                         connect);
                }
                else
                {
                    syntaxError("not enough operands for ? operation");
                    return null;
                }
            // Binary subtraction, operation code 2, with the first operand as the minuend.
            case 12: // -
                return parseBinaryOperation("-", 2, connect);

            // The + operator picks its meaning from the first operand alone. A field node, string
            // literal, concatenation, string function, or an index into a list whose entry type is
            // "string" gives a StringConcatenation. Anything else gives numeric addition, code 1.
            // So + 'a' 1 concatenates, while + 1 'a' adds.
            case 11: // +
                IFExpression sop1 = parseOperand(connect);
                IFExpression sop2 = parseOperand(connect);
                if ((sop1 == null) || (sop2 == null))
                {
                    syntaxError("not enough operands for + operation");
                    return null;
                }
                if (sop1 instanceof ValueNode2 || sop1 instanceof StringLiteral ||
                    sop1 instanceof StringConcatenation || sop1 instanceof StringFunction ||
                    (sop1 instanceof ListIndexExpression && "string".equals(((ListIndexExpression)sop1).getList().getEntryType())))
                {
                    warning("+ operator for string concatenation is deprecated, use ~ operator instead.");
                    return new StringConcatenation(sop1, sop2, connect);
                }

                return new BinaryOperation(1, sop1, sop2, connect);

            // The ~ operator always concatenates, whatever the operand types.
            case 29: // ~
                IFExpression op1 = parseOperand(connect);
                IFExpression op2 = parseOperand(connect);
                
                if ((op1 == null) || (op2 == null))
                {
                    syntaxError("not enough operands for + operation");
                    return null;
                }

                return new StringConcatenation(op1, op2, connect);

            case 13: // *
                return parseBinaryOperation("*", 3, connect);

            case 14: // /
                return parseBinaryOperation("/", 4, connect);

            // The token text becomes the literal value: 3.5 gives a DoubleLiteral and 42 gives a
            // LongLiteral.
            case 25: // floating point number
                return new DoubleLiteral(new Double(tokenizer.getTokenText()));

            case 24: // integer number
                return new LongLiteral(new Long(tokenizer.getTokenText()));

            case 23: // character sequence
                return new StringLiteral(tokenizer.getTokenText());

            // A variable resolves to the model field itself, which must also be an IFExpression.
            // The same field object is returned as the node.
            case 27: // variable name
                String id = tokenizer.getTokenText();
                ModelField dme;

                dme = scope.findField(id);
                if (dme == null)
                {
                    syntaxError("undeclared variable '" + id + "'");
                    return null;
                }
                else
                    try
                    {
                        // Only a direct reference to the target is rejected, and only when
                        // connecting; with connect false, the target may appear.
                        if (connect && (dme == target))
                        {
                            syntaxError("expression must not contain target (circular dependancy) '"
                                        + id + "'");
                            return null;
                        }

                        IFExpression expr1 = (IFExpression)dme;

                        return expr1;
                    }
                    catch (ClassCastException e)
                    {
                        syntaxError("variable '" + id
                                    + "' is not an IFExpression");
                        return null;
                    }

            // The token text is the function name. Built-in names map to fixed classes, and the
            // operand count the chosen function reports decides how many operands are read next.
            case 28: // function call
                id = tokenizer.getTokenText();

                if (id.length() <= 0)
                {
                    syntaxError("no class/name provided for function call");
                    return null;
                }

                try
                {
                    OpFunction f;

                    if (DateFunction.DATE_NAME.equals(id))
                    {
                        f = new DateFunction();
                    }
                    else if ("day".equals(id))
                    {
                        f = new OpDay();
                    }
                    else if ("month".equals(id))
                    {
                        f = new OpMonth();
                    }
                    else if ("year".equals(id))
                    {
                        f = new OpYear();
                    }
                    else if ("min".equals(id))
                    {
                        f = new OpMin();
                    }
                    else if ("max".equals(id))
                    {
                        f = new OpMax();
                    }
                    else if ("emax".equals(id))
                    {
                        f = new EmaxFunction();
                    }
                    else if ("commercial".equals(id))
                    {
                        f = new CommercialFunction();
                    }
                    else if ("string".equals(id))
                    {
                        f = new StringFunction();
                    }
                    else if ("trunc".equals(id))
                    {
                        f = new TruncFunction();
                    }
                    else if (CompleteFunction.COMPLETE_NAME.equals(id))
                    {
                        f = new CompleteFunction();
                    }
                    else if ("abs".equals(id))
                    {
                        f = new AbsFunction();
                    }
                    else if ("neg".equals(id))
                    {
                        f = new NegFunction();
                    }
                    else if (FloorFunction.FLOOR_NAME.equals(id))
                    {
                        f = new FloorFunction();
                    }
                    else if ("ceil".equals(id))
                    {
                        f = new CeilFunction();
                    }
                    else if ("used_months".equals(id))
                    {
                        f = new UsedMonthsFunction();
                    }
                    else if (UsedCommercialDaysFunction.USED_COMMERCIAL_DAYS_NAME.equals(id))
                    {
                        f = new UsedCommercialDaysFunction();
                    }
                    else if ("financial_days".equals(id))
                    {
                        f = new FinancialDaysFunction();
                    }
                    else if (ImportedFunction.IMPORTED_NAME.equals(id))
                    {
                        f = new ImportedFunction();
                    }
                    else if ("round".equals(id))
                    {
                        f = new RoundFunction();
                    }
                    else if ("contains".equals(id))
                    {
                        f = new ContainsFunction();
                    }
                    else if (ContainsIgnoreCaseFunction.CONTAINS_IGNORE_CASE_NAME.equals(id))
                    {
                        f = new ContainsIgnoreCaseFunction();
                    }
                    else if ("length".equals(id))
                    {
                        f = new LengthFunction();
                    }
                    else if (UniqueIdFunction.UNIQUE_ID_NAME.equals(id))
                    {
                        f = new UniqueIdFunction();
                    }
                    else if ("sum".equals(id))
                    {
                        f = new SumFunction();
                    }
                    else if ("sign".equals(id))
                    {
                        f = new SignFunction();
                    }
                    else if (HasContentFunction.HAS_CONTENT_NAME.equals(id))
                    {
                        f = new HasContentFunction();
                    }
                    else if ("row_has_content".equals(id))
                    {
                        f = new RowHasContentFunction();
                    }
                    else if (GetFunction.GET_NAME.equals(id))
                    {
                        f = new GetFunction();
                    }
                    else if (OverriddenFunction.OVERRIDDEN_NAME.equals(id))
                    {
                        f = new OverriddenFunction();
                    }
                    else if ("list_contains".equals(id))
                    {
                        f = new ListContainsFunction();
                    }
                    else if (IndexOfFunction.INDEX_OF_NAME.equals(id))
                    {
                        f = new IndexOfFunction();
                    }
                    else if ("pad".equals(id))
                    {
                        f = new OpPad();
                    } 
                    else if ("property".equals(id)) 
                    {
                        f = new PropertyFunction();
                    } 
                    else if ("zeroToNull".equals(id)) 
                    {
                        f = new ZeroToNullFunction();
                    } 
                    else if ("attribute".equals(id)) 
                    {
                        // The attribute function receives the document model's storage item, or
                        // null when the scope is another kind of DataModel.
                        if (scope instanceof IFDocumentModel) {
                            f = new AttributeFunction(((IFDocumentModel)scope).getStorageItem());
                        } else {
                            f = new AttributeFunction(null);
                        }
                    }
                    else
                    {
                        // any other name is taken as the class name of a function
                        f = (OpFunction)Class.forName(id).newInstance();
                        // Only functions loaded by class name receive the scope; the built-ins
                        // above never get setScope here.
                        f.setScope(scope);
                    }

                    // One operand is read per reported slot, in order. An operand that parsed as
                    // null stays null in the array, and a zero-operand function such as unique_id
                    // gets no setOperands call.
                    if (f.getOperandCount() > 0)
                    {
                        IFExpression[] opArray = new IFExpression[f.getOperandCount()];

                        for (int i = 0; i < opArray.length; i++)
                        {
                            opArray[i] = parseOperand(connect);
                        }
                        f.setOperands(opArray, connect);
                        return f;
                    }
                    else
                        return f;
                }
                catch (ClassNotFoundException e)
                {
                    // Each reflective failure is logged with its own message, and the call yields
                    // null.
                    syntaxError("function class not found: " + id);
                    return null;
                }
                catch (InstantiationException e)
                {
                    syntaxError("function instantiation exception: " + id);
                    return null;
                }
                catch (IllegalAccessException e)
                {
                    syntaxError("function illegal access exception: " + id);
                    return null;
                }
                catch (ClassCastException e)
                {
                    syntaxError("class is not an OpFunction: " + id);
                    return null;
                }

            // Date literal text is converted to a value by DateUtils.parseDate.
            case 26: // date
                return new DateLiteral(DateUtils.parseDate(tokenizer.getTokenText()));

            // The form # list gives the list's size. A null operand returns null with only the
            // inner error logged, and a non-list node is reported.
            case 18: // #
                IFExpression listArg = parseOperand(connect);

                try
                {
                    if (listArg == null)
                        return null;
                    else
                        return new ListSizeExpression((IFList)listArg,
                                                      connect);
                }
                catch (ClassCastException e)
                {
                    syntaxError(listArg + " # operand is not an IFList");
                    return null;
                }

            // The form @ list builds a list-sum node. A non-list operand is reported through the
            // cast failure.
            case 19: // @
                IFExpression listSumArg = parseOperand(connect);

                try
                {
                    return new ListSumExpression((IFList)listSumArg, connect);
                }
                catch (ClassCastException e)
                {
                    syntaxError(listSumArg + " @ operand is not an IFList");
                    return null;
                }

            // The form ^ list builds a list-max node, with the same cast check as @.
            case 20: // ^
                IFExpression listMaxArg = parseOperand(connect);

                try
                {
                    return new ListMaxExpression((IFList)listMaxArg, connect);
                }
                catch (ClassCastException e)
                {
                    syntaxError(listMaxArg + " ^ operand is not an IFList");
                    return null;
                }

            // The form [ list index reads the list node first and then the index expression.
            case 21: // [
                IFExpression bracketArg1 = parseOperand(connect);
                IFExpression bracketArg2 = parseOperand(connect);

                if (bracketArg1 != null && bracketArg2 != null)
                {
                    // A non-list first operand is reported as a syntax error.
                    if (!(bracketArg1 instanceof IFList))
                    {
                        syntaxError(bracketArg1 + " [ operand is not an IFList");
                        return null;
                    }
                    return new ListIndexExpression(
                             (IFList)bracketArg1, bracketArg2, connect);
                }
                else
                {
                    syntaxError("not enough operands for [ operator");
                    return null;
                }

            // The ] token gives the current index of the target itself. IFIteration is checked
            // before IFListElement, and any other target is an error.
            case 22: // ]
                if (target instanceof IFIteration)
                    return new IterationIndexExpression((IFIteration)target);
                else if (target instanceof IFListElement)
                    return new ListElementIndexExpression(
                         (IFListElement)target, connect);
                else
                {
                    syntaxError("target for ] operand is not an IFListElement or an IFList");
                    return null;
                }

            // Token 30 yields a null node without logging anything, unlike the default case.
            case 30:
                return null;
            default:
                syntaxError("unknown operator: " + tt);
        }

        return null;
    }

    /**
     * Logs the message together with the full input text. Parsing continues, so callers return
     * null themselves to stop their branch.
     */
    public void syntaxError(String errmsg)
    {
        ErrorLog.error("SYNTAX ERROR: " + errmsg + " in expression: "
                                       + tokenizer.expression + ".");
    }

    /**
     * Warnings go to log level 8, the same level that enables the trailing-token check in
     * parseExpression.
     */
    public void warning(String errmsg)
    {
        ErrorLog.log(8, errmsg + " in expression: " + tokenizer.expression 
                + ".");
    }
}
