/*
 * Turns a prefix-notation expression string into a tree of IFExpression nodes, reading tokens from
 * an ExpressionTokenizer and recursing once per operand. Each operator token decides how many
 * operands come next, so one top-level parseOperand call consumes the whole expression. Variable
 * names are resolved against the ModelContext. The target value model is used to reject
 * self-references and to choose the index node for the index token. Syntax errors go to
 * reportError and the failing branch returns null, so callers must check for a null result. The
 * connect flag is passed down to every node so each can listen to its operands.
 */
package com.calbetra.dom.expressions;

import com.calbetra.dom.StringNode;
import com.calbetra.model.IFDocumentModel;
import com.calbetra.model.IFIteration;
import com.calbetra.model.IFList;
import com.calbetra.model.IFListElement;
import com.calbetra.model.ModelContext;
import com.calbetra.model.ValueModel;
import com.calbetra.util.CalendarUtil;
import com.calbetra.util.Log;

public final class ExpressionParser {
    /**
     * Holds the read position shared by all recursive parseOperand calls; parse resets it with
     * setInput. One instance used for two expressions at once would interleave their positions.
     */
    private ExpressionTokenizer tokenizer = null;
    /**
     * The model whose value the parsed expression computes; used for the circular-reference check
     * and for the index token.
     */
    private ValueModel target;
    /**
     * Context for variable lookup, handed to reflectively created functions through attach, and
     * the source of the storage item for attribute functions.
     */
    private ModelContext model;

    public ExpressionParser(ModelContext model, ValueModel target) {
        this.model = model;
        this.target = target;
        tokenizer = new ExpressionTokenizer();
    }

    /**
     * Parse an expression.
     * @param connect whether the target value model should listen to
     *    expression
     */
    public IFExpression parse(String exp, boolean connect) {
        tokenizer.setInput(exp);
        // Only one operand is read from the top, so any tokens after a complete expression stay
        // unread here.
        IFExpression result = parseOperand(connect);
        // The leftover-token check runs only when log category 8 is enabled and the text has no
        // colon; a next token other than -1 means input remains. For example, "+ 1 2 3" parses as
        // 1+2 and the 3 is reported.
        if (Log.isCategoryEnabled(8)
                && !exp.contains(":")
                && (tokenizer.nextToken(true) != -1)) {
            reportError("expression contains extra characters after end");
        }
        return result;
    }

    /**
     * Same as parse with connect true, so the nodes listen to their operands.
     */
    public IFExpression parse(String exp) {
        return parse(exp, true);
    }

    /**
     * Reads the left operand, then the right, and wraps them in a BinaryOp with the given
     * operation code. That code differs from the tokenizer code; for example, tokenizer 12 becomes
     * op 2 for "-". Both operands are read even if the first is null, and a missing one yields
     * null.
     */
    private final IFExpression parseBinary(String name, int token, boolean connect) {
        IFExpression arg1 = parseOperand(connect);
        IFExpression arg2 = parseOperand(connect);
        if (arg1 == null || arg2 == null) {
            reportError(" not enough operands for " + name + " operation");
            return null;
        }
        return new BinaryOp(token, arg1, arg2, connect);
    }

    /**
     * Reads one token and dispatches on its numeric code, recursing for each operand an operator
     * needs. For example, "* - 5 2 3" becomes (5-2)*3. Errors are reported and give null.
     */
    private final IFExpression parseOperand(boolean connect) {
        String token;
        IFExpression arg1, arg2, arg3;

        int op = tokenizer.nextToken(false);
        switch (op) {
        // Code 30 gives null without a report; the enclosing operator then reports its operands as
        // missing.
        case 30:
            return null;

        case -1:
            reportError("unexpected end");
            return null;

        case 12:
            return parseBinary("-", 2, connect);

        case 13:
            return parseBinary("*", 3, connect);

        case 14:
            return parseBinary("/", 4, connect);

        // Code 2 is logical negation of one operand.
        case 2:
            arg1 = parseOperand(connect);
            if (arg1 != null) {
                return new OpNot(arg1, connect);
            } else {
                reportError("not enough operands for ! operation");
                return null;
            }

        // Date literal: the token text is converted by CalendarUtil.parseDate.
        case 26:
            return new DateConstant(CalendarUtil.parseDate(tokenizer.getToken()));

        // Reads three operands in order and hands them to Conditional in that order; all three
        // must be present.
        case 17:
            arg1 = parseOperand(connect);
            arg2 = parseOperand(connect);
            arg3 = parseOperand(connect);
            if (arg1 == null || arg2 == null || arg3 == null) {
                reportError("not enough operands for ? operation");
                return null;
            }
            return new Conditional(arg1, arg2, arg3, connect);

        // Code 11 builds numeric addition unless the first operand looks like text. That means a
        // string node, a string literal, a concatenation, a string conversion, or an element of a
        // list whose entry type is "string". In those cases it warns that the form is deprecated
        // and builds a concatenation instead. The second operand's type is not considered.
        case 11:
            arg1 = parseOperand(connect);
            arg2 = parseOperand(connect);
            if (arg1 == null || arg2 == null) {
                reportError("not enough operands for + operation");
                return null;
            }
            else if ((arg1 instanceof StringNode) || (arg1 instanceof StringLiteralExpression) ||
                        (arg1 instanceof ConcatExpression) || (arg1 instanceof StringConvert) ||
                        ((arg1 instanceof ListElementExpression) &&
                                "string".equals(((ListElementExpression)arg1).getList().getEntryType()))
                    ) {
                warn("+ operator for string concatenation is deprecated, use ~ operator instead.");
                return new ConcatExpression(arg1, arg2, connect);
            }
            else return new BinaryOp(1, arg1, arg2, connect);

        // List size: a null operand returns null without a report, and a non-list operand is
        // caught through the failed cast.
        case 18:
            arg1 = parseOperand(connect);
            try {
                if (arg1 == null)
                    return null;
                return new ListSizeExpression((IFList)arg1, connect);
            }
            catch (ClassCastException e) {
                reportError(arg1 + " # operand is not an IFList");
                return null;
            }

        // List total: no null check here; a null operand passes the cast unchanged, since casting
        // null never throws.
        case 19:
            arg1 = parseOperand(connect);
            try {
                return new ListTotal((IFList) arg1, connect);
            } catch (ClassCastException e) {
                reportError(arg1 + " @ operand is not an IFList");
                return null;
            }

        case 20:
            arg1 = parseOperand(connect);
            try {
                return new ListAggregateExpression((IFList) arg1, connect);
            } catch (ClassCastException e) {
                reportError(arg1 + " ^ operand is not an IFList");
                return null;
            }

        // List element: the list operand comes first, then the index operand; list type is checked
        // with instanceof rather than by catching a cast failure.
        case 21:
            arg1 = parseOperand(connect);
            arg2 = parseOperand(connect);
            if (arg1 == null ||
                    arg2 == null) {
                reportError("not enough operands for [ operator");
                return null;
            }
            if (!(arg1 instanceof IFList)) {
                reportError(arg1 + " [ operand is not an IFList");
                return null;
            }
            return new ListElementExpression((IFList) arg1, arg2, connect);

        // Reads no operands; the result depends on the target type, with IFIteration tested before
        // IFListElement.
        case 22:
            if (target instanceof IFIteration) {
                return new IterationIndex((IFIteration)target);
            } else if(target instanceof IFListElement) {
                return new ListIndexExpression((IFListElement)target, connect);
            } else {
                reportError("target for ] operand is not an IFListElement or an IFList");
                return null;
            }

        case 23:
            return new StringLiteralExpression(tokenizer.getToken());

        // Integer literals become Long and decimal literals become Double; a NumberFormatException
        // from unparseable text is not caught here.
        case 24:
            return new ConstLong(new Long(tokenizer.getToken()));
            
        case 25:
            return new NumberConstant(new Double(tokenizer.getToken()));

        // Codes 9 and 10 are the constants true and false.
        case 9:
            return new OpConstantBoolean(new Boolean(true));

        case 10:
            return new OpConstantBoolean(new Boolean(false));

        // The deprecated copy prefix is dropped: after the warning, the following operand itself
        // is returned.
        case 8:
            warn("copy operand is deprecated, please remove the '=' at beginning");
            arg1 = parseOperand(connect);
            if (arg1 != null) {
                return arg1;
            } else {
                reportError("no operand for = operator");
                return null;
            }
            
        // Function call: the token text is the function name. Known names map to built-in classes,
        // and any other name is loaded as a class by reflection, made with its no-argument
        // constructor, and given the model through attach. Then exactly arity() operands are read
        // in order; arity 0 skips setOperands, so such functions keep null operands.
        case 28:
            String expClass = tokenizer.getToken();
            if (expClass.length() > 0) {
                try {
                    OpFunction newExp = null;
                    if (OpDate.DATE_NAME.equals(expClass)) {
                        newExp = new OpDate();
                    }
                    else if ("day".equals(expClass)) {
                        newExp = new OpDay();
                    }
                    else if ("month".equals(expClass)) {
                        newExp = new OpMonth();
                    }
                    else if ("year".equals(expClass)) {
                        newExp = new OpYear();
                    }
                    else if ("min".equals(expClass)) {
                        newExp = new OpMin();
                    }
                    else if ("max".equals(expClass)) {
                        newExp = new OpMax();
                    }
                    else if ("emax".equals(expClass)) {
                        newExp = new OpEmax();
                    }
                    else if("commercial".equals(expClass)) {
                        newExp = new CommercialRound();
                    }
                    else if ("string".equals(expClass)) {
                        newExp = new StringConvert();
                    }
                    else if ("trunc".equals(expClass)) {
                        newExp = new TruncateExpression();
                    }
                    else if ("complete".equals(expClass)) {
                        newExp = new RoundUpToMultiple();
                    }
                    else if ("abs".equals(expClass)) {
                        newExp = new OpAbs();
                    }
                    else if ("neg".equals(expClass)) {
                        newExp = new NegateExpression();
                    }
                    else if (OpFloor.FLOOR_NAME.equals(expClass)) {
                        newExp = new OpFloor();
                    }
                    else if ("ceil".equals(expClass)) {
                        newExp = new CeilExpression();
                    }
                    else if ("used_months".equals(expClass)) {
                        newExp = new UsedMonths();
                    }
                    else if ("used_commercial_days".equals(expClass)) {
                        newExp = new UsedCommercialDays();
                    }
                    else if ("financial_days".equals(expClass)) {
                        newExp = new FinancialDays();
                    }
                    else if (OpImported.IMPORTED_NAME.equals(expClass)) {
                        newExp = new OpImported();
                    }
                    else if ("round".equals(expClass)) {
                        newExp = new OpRound();
                    }
                    else if ("contains".equals(expClass)) {
                        newExp = new Contains();
                    }
                    else if ("contains_ignore_case".equals(expClass)) {
                        newExp = new ContainsIgnoreCase();
                    }
                    else if ("length".equals(expClass)) {
                        newExp = new LengthExpression();
                    }
                    else if (OpUniqueId.UNIQUE_ID_NAME.equals(expClass)) {
                        newExp = new OpUniqueId();
                    } else if ("sum".equals(expClass)) {
                        newExp = new SumExpression();
                    } else if ("sign".equals(expClass)) {
                        newExp = new Sign();
                    } else if (OpSubstring.SUBSTRING_NAME.equals(expClass)) {
                        newExp = new OpSubstring();
                    } else if (OpHasContent.HAS_CONTENT_NAME.equals(expClass)) {
                        newExp = new OpHasContent();
                    } else if (OpRowHasContent.ROW_HAS_CONTENT_NAME.equals(expClass)) {
                        newExp = new OpRowHasContent();
                    } else if (OpGet.GET_NAME.equals(expClass)) {
                        newExp = new OpGet();
                    } else if (OpOverridden.OVERRIDDEN_NAME.equals(expClass)) {
                        newExp = new OpOverridden();
                    } else if ("list_contains".equals(expClass)) {
                        newExp = new ListContainsExpression();
                    } else if (OpIndexOf.INDEX_OF_NAME.equals(expClass)) {
                        newExp = new OpIndexOf();
                    } else if("pad".equals(expClass)) {
                        newExp = new OpPad();
                    } else if("property".equals(expClass)) {
                        newExp = new PropertyExpression();
                    } else if ("zeroToNull".equals(expClass)) {
                        newExp = new ZeroToNullExpression();
                    } else if (OpGetNonNull.GET_NON_NULL_NAME.equals(expClass)) {
                        newExp = new OpGetNonNull();
                    } else if ("concatList".equals(expClass)) {
                        newExp = new ConcatList();
                    } else if (OpAttribute.ATTRIBUTE_NAME.equals(expClass)) {
                        // Only an IFDocumentModel supplies a storage item; otherwise OpAttribute
                        // gets null and logs that itself.
                        if (model instanceof IFDocumentModel) {
                            newExp = new OpAttribute(((IFDocumentModel) model)
                                    .getStorageItem());
                        } else {
                            newExp = new OpAttribute(null);
                        }
                    } else {
                        // A class that exists but is not an OpFunction fails at this cast and is
                        // caught as ClassCastException.
                        newExp = (OpFunction)Class.forName(expClass).newInstance();
                        newExp.attach(model);
                    }
                    // Operands are not null-checked here, unlike the operator branches above.
                    if (newExp.arity() > 0) {
                        IFExpression[] operands = new IFExpression[newExp.arity()];
                        for (int i = 0; i < operands.length; ++i ) {
                            operands[i] = parseOperand(connect);
                        }
                        newExp.setOperands(operands, connect);
                    }
                    return newExp;
                } catch (ClassNotFoundException ex) {
                    reportError("function class not found: " + expClass);
                    return null;
                } catch (InstantiationException ex) {
                    reportError("function instantiation exception: " + expClass);
                    return null;
                } catch (IllegalAccessException ex) {
                    reportError("function illegal access exception: " + expClass);
                    return null;
                } catch (ClassCastException cce) {
                    reportError("class is not an OpFunction: " + expClass);
                    return null;
                }
            } else {
                reportError("no class/name provided for function call");
                return null;
            }
        // Variable reference: the name is looked up in the model, and the element found is itself
        // the expression node, not a copy.
        case 27:
            token = tokenizer.getToken();
            ValueModel me = model.findElement(token);
            if (me == null) {
                reportError("undeclared variable '" + token + "'");
                return null;
            }
            // When connecting, the target may not appear in its own expression, because it would
            // then listen to itself; unconnected parses allow it. A found element that is not an
            // IFExpression fails the cast and is reported.
            try {
                // circular dependency?
                if (connect && me == target) {
                    reportError("expression must not contain target (circular dependancy) '" + token + "'");
                    return null;
                }
                return (IFExpression) me;
            } catch (java.lang.ClassCastException ex) {
                reportError("variable '" + token + "' is not an IFExpression");
                return null;
            }
                
        // This concatenation token always builds a ConcatExpression, whatever the operand types.
        case 29:
            arg1 = parseOperand(connect);
            arg2 = parseOperand(connect);
            if (arg1 == null || arg2 == null) {
                reportError("not enough operands for + operation");
                return null;
                }
            return new ConcatExpression(arg1, arg2, connect);
            
        // Codes 15 and 16 are logical and/or, mapped to BinaryOp codes 11 and 12.
        case 15:
            return parseBinary("&", 11, connect);
            
        case 16:
            return parseBinary("|", 12, connect);
            
        // Comparisons map to BinaryOp codes 5 to 10; for example, "<" arrives as tokenizer code 3
        // and becomes op 8.
        case 1:
            return parseBinary("==", 5, connect);

        case 5:
            return parseBinary("!=", 6, connect);

        case 4:
            return parseBinary(">", 7, connect);

        case 3:
            return parseBinary("<", 8, connect);

        case 7:
            return parseBinary(">=", 9, connect);

        case 6:
            return parseBinary("<=", 10, connect);

        default:
            reportError("unknown operator: " + op);
            return null;
        }
    }
    
    /**
     * Logs the message together with the whole expression text; it does not throw, so parsing goes
     * on and the caller sees null.
     */
    public void reportError(String error) {
          Log.error("SYNTAX ERROR: " + error +
                " in expression: " + tokenizer.text + ".");
  }

    /**
     * Logged under category 8, the same category that enables the leftover-token check in parse.
     */
    public void warn(String message) {
        Log.log(8, message + " in expression: " + tokenizer.text + ".");
    }

}
