/*
 * Totals a flat deduction from three operands: a grade text selects one of three amounts, and each
 * of two boolean flags adds the lowest amount again, all accumulated through BooleanUtil.add.
 */
package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;
import com.calbetra.util.BooleanUtil;

public class OpPauschalabzugBehinderung extends OpFunction
{
   /**
    * Grade texts are compared exactly, so case and spacing must match; any other text contributes
    * nothing.
    */
   private final static String LIGHT_GRADE = "leichten Grades";

   private final static String MEDIUM_GRADE = "mittleren Grades";

   private final static String SEVERE_GRADE = "schweren Grades";

   private final static int LIGHT_AMOUNT = 2500;

   private final static int MEDIUM_AMOUNT = 5000;

   private final static int SEVERE_AMOUNT = 7500;

   @Override
   public Object eval()
   {
      // Starting at null rather than 0 lets eval return null when the grade matches nothing and
      // both flags are false, because BooleanUtil.add is then never called.
      Float sum = null;
      String grade = (String) operands[0].eval();
      boolean person = BooleanUtil.toBoolean(operands[1].eval());
      boolean spouse = BooleanUtil.toBoolean(operands[2].eval());

      if (grade != null)
      {
         if (grade.equals(LIGHT_GRADE))
            sum = BooleanUtil.add(sum, LIGHT_AMOUNT);

         if (grade != null && grade.equals(MEDIUM_GRADE))
            sum = BooleanUtil.add(sum, MEDIUM_AMOUNT);

         if (grade != null && grade.equals(SEVERE_GRADE))
            sum = BooleanUtil.add(sum, SEVERE_AMOUNT);
      }

      // Person and spouse each add LIGHT_AMOUNT regardless of grade, so a medium grade with both
      // flags hands BooleanUtil.add 5000, 2500 and 2500.
      if (person)
         sum = BooleanUtil.add(sum, LIGHT_AMOUNT);

      if (spouse)
         sum = BooleanUtil.add(sum, LIGHT_AMOUNT);

      return sum;
   }

   @Override
   public int arity()
   {
      return 3;
   }

}
