/*
 * Builds expressions directly from literal and constant objects and checks them with eval. The
 * owner wiring is checked by counting the change reports an owner receives; Owner implements
 * ModelSource only to record every addModelListener2 call made on it.
 */
package com.calbetra.dom.expressions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbetra.model.ModelListener;
import com.calbetra.model.ModelSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;

/**
 * Expressions register their owner with onModelChanged, pass changes on through
 * addModelListener2 and drop the owner with onModelRemoved; BinaryOp subtracts dates in days;
 * the tokenizer keeps the token that follows a colon.
 */
public class ExpressionWiringTest {

	/** An owner that records the expressions that report a change to it. */
	private static class Owner implements ModelSource {
		final List<ModelListener> changes = new ArrayList<ModelListener>();

		public void addModelListener2(ModelListener changed) {
			changes.add(changed);
		}
	}

	@Test
	public void concatPassesOperandChangesToItsOwner() {
		StringLiteralExpression left = new StringLiteralExpression("ab");
		StringLiteralExpression right = new StringLiteralExpression("12");
		ConcatExpression concat = new ConcatExpression(left, right, true);
		Owner owner = new Owner();
		// Once onModelChanged links the owner, a change announced by the left operand must arrive
		// at the owner as one report naming the concatenation.
		concat.onModelChanged(owner);

		assertEquals("ab12", concat.eval());
		left.addModelListener2(null);
		assertEquals(1, owner.changes.size());
		assertTrue(owner.changes.get(0) == concat);

		// once disconnected, the operands no longer reach the concatenation
		concat.disconnectOperands();
		right.addModelListener2(null);
		assertEquals(1, owner.changes.size());
	}

	@Test
	public void theTokenAfterAColonIsKept() {
		ExpressionTokenizer tokenizer = new ExpressionTokenizer();
		// After the colon token, the next call must still read 12 as one integer token.
		tokenizer.setInput(":12");
		assertEquals(ExpressionTokenizer.TOKEN_COLON, tokenizer.nextToken(true));
		assertEquals(ExpressionTokenizer.TOKEN_INTEGER, tokenizer.nextToken(true));
		assertEquals("12", tokenizer.getToken());
	}

	@Test
	public void aFunctionWithoutOperandsUnparsesToItsName() {
		assertEquals("\\unique_id", new OpUniqueId().unparse());
	}

	@Test
	public void subtractingDatesCountsDaysAcrossTheYearEnd() {
		Calendar newYear = new GregorianCalendar(2001, Calendar.JANUARY, 1);
		Calendar oldYearsEve = new GregorianCalendar(2000, Calendar.DECEMBER, 31);
		// Two date operands subtract to a Long day count: the last day of one year and the first
		// of the next differ by 1.
		BinaryOp days = new BinaryOp(BinaryOp.SUBTRACT, new DateConstant(newYear), new DateConstant(oldYearsEve), false);
		assertEquals(Long.valueOf(1), days.eval());

		// Subtracting a number from a date gives a Calendar that many days earlier.
		BinaryOp back = new BinaryOp(BinaryOp.SUBTRACT, new DateConstant(newYear), new NumberConstant(Double.valueOf(1)), false);
		Calendar result = (Calendar) back.eval();
		assertEquals(2000, result.get(Calendar.YEAR));
		assertEquals(Calendar.DECEMBER, result.get(Calendar.MONTH));
		assertEquals(31, result.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void usedCommercialDaysOfOneRangeCountOnlyTheGivenYear() {
		UsedCommercialDaysFunction days = new UsedCommercialDaysFunction();
		// The first operand is the year; the range starts in the year before, and only its part
		// inside the given year counts, giving 30.
		days.setOperands(new IFExpression[] { new NumberConstant(Double.valueOf(2011)),
				new DateConstant(new GregorianCalendar(2010, Calendar.DECEMBER, 1)),
				new DateConstant(new GregorianCalendar(2011, Calendar.JANUARY, 31)) }, false);
		assertEquals(Long.valueOf(30), days.eval());
	}
}
