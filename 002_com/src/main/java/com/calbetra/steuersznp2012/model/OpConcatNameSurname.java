package com.calbetra.steuersznp2012.model;

import com.calbetra.dom.expressions.OpFunction;

/**
 * operand 0 is the surname.
 * operand 1 is the first name.
 * Result is full name in the following format:
 * [surname] [F.]
 * either part may be missing.
 * if nothing at all, return null;
 */
public class OpConcatNameSurname extends OpFunction {

  public OpConcatNameSurname (){
  }

  @Override
  public Object eval (){
    Object surname = operands[0].eval ();
    Object firstname = operands[1].eval ();

    String firstInitial = "";
    String name = "";

    if (firstname !=  null){
      firstInitial = firstname.toString ();
      if (firstInitial.length () > 0)
        firstInitial =  Character.toUpperCase (firstInitial.charAt (0)) + ".";
    }

    if (surname != null){
      name = surname.toString ();
      // The space is added only when both parts are present, so there are no stray blanks.
      if (firstInitial != null && firstInitial.length () > 0)
        name += ' ';
    }

    name += firstInitial;
    // An empty surname and an empty first name give null, not "".
    return name.length () > 0 ? name : null;
  }

  @Override
  public  int  arity (){
    return 2;
  }

}
