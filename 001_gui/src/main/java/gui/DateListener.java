/*
 * Keeps a date Field in step with its day, month and year combo boxes and marks invalid input with
 * red borders. Every action, focus gain and focus loss calls manage. manage rebuilds the
 * dd-mm-yyyy value, stores it in the Field taken from the section map, and then runs the pattern
 * check, the calendar check and the linked-date check in that order. setCheckDateValue compares
 * the field with its linked date and recolours the linked field's combos, which it finds by name
 * in the fields list.
 */
package gui;

import engine.beans.Field;
import engine.utils.FieldsUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * ActionListener e FocusListener per i field di tipo Data.
 * Gestisce anche il concetto di dataRange.
 */
public class DateListener implements ActionListener, FocusListener {

  /**
   * The day combo's name without "DAY" is the Field's id in section.
   */
  private JComboBox comboDay, comboMonth, comboYear;
  private HashMap section;
  /**
   * A date field in this list is a JPanel named by its id. Its combos are named id+DAY, id+MONTH
   * and id+YEAR.
   */
  private ArrayList fields;

  public DateListener(JComboBox comboDay, JComboBox comboMonth,
                      JComboBox comboYear,HashMap section,ArrayList fields) {
    this.comboDay = comboDay;
    this.comboMonth = comboMonth;
    this.comboYear = comboYear;
    this.section=section;
    this.fields = fields;

  }


public void focusGained(FocusEvent e) {
  manage();
}

public void focusLost(FocusEvent e) {
  manage();
}

public void actionPerformed(ActionEvent ae) {
  manage();
}

private void manage() {
    Calendar calendar = new GregorianCalendar();
    int currentYear = calendar.get(Calendar.YEAR);
    // Two spaces mark an unchosen part.
    String day = (String) comboDay.getSelectedItem();
    String month = (String) comboMonth.getSelectedItem();
    String year = (String) comboYear.getSelectedItem();
    Field field = (Field)section.get(comboDay.getName().replaceAll("DAY",""));
    String value = day+"-"+month+"-"+year;
    if (day.equals("  ")  && month.equals("  ")  && year.equals("  ")) {
        // With all three parts unset, the field is cleared. If it is linked to a field holding a
        // full date, it first takes a provisional limit so that setCheckDateValue can recolour the
        // linked combos. The limit is 01-01 of the current year plus startValue for a less check,
        // otherwise 31-12 of the current year plus finishValue; startValue -100 gives 1 January a
        // hundred years back.
        comboDay.setBorder(new LineBorder((new Color  (0xE5,0xE5,0xFF))));
        comboMonth.setBorder(new LineBorder((new Color(0xE5,0xE5,0xFF))));
        comboYear.setBorder(new LineBorder((new Color(0xE5,0xE5,0xFF))));
        //controllo se e' il campo e' collegato ad un altro(dateField) mediante dataRule
        if ((field.getDateValueRule()!=null) && (field.getDateValueRule().getCheckId()!=null) &&
            ((Field)section.get(field.getDateValueRule().getCheckId())).getValue().matches("\\d\\d-\\d\\d-\\d\\d\\d\\d")){
              //valore limite provvisorio, secondo startValue o finishValue
              if (field.getDateValueRule().isLessCheck()) {
                int startValue = field.getDateValueRule().getStartValue();
                field.setValue("01-01-"+(currentYear+startValue));
              }
              else{
                int stopValue = field.getDateValueRule().getFinishValue();
                field.setValue("31-12-"+(currentYear+stopValue));
              }
              //aggiorno i bordi del campo collegato
              setCheckDateValue(field,field.getDateValueRule().getCheckId());
        }//end IF
        field.setValue("");
        return;
    }
    String newValue ="";
    if (!comboDay.getSelectedItem().equals("  ")  ||  !comboMonth.getSelectedItem().equals("  ")  || !comboYear.getSelectedItem().equals("  ")) {
      if(field.getId().endsWith("DataNas")){
         // DataNas ids turn an unset day or month into "00", so a birth year alone is accepted;
         // other fields store the two-space marker as it is.
         newValue="" +( comboDay.getSelectedItem().equals("  ") ? "00" : comboDay.getSelectedItem())+ "-";
         newValue+=((comboMonth.getSelectedItem().equals("  ")) ? "00" : comboMonth.getSelectedItem())+ "-";
         newValue+=comboYear.getSelectedItem();
       }
       else{
         newValue="" + comboDay.getSelectedItem() + "-";
         newValue+=comboMonth.getSelectedItem() + "-";
         newValue+=comboYear.getSelectedItem();
       }
    }
    field.setValue(newValue);
    // Borders are reset first, so only the checks below that fail turn them red.
    comboDay.setBorder(new LineBorder((new Color(0xE5,0xE5,0xFF))));
    comboMonth.setBorder(new LineBorder((new Color(0xE5,0xE5,0xFF))));
    comboYear.setBorder(new LineBorder((new Color(0xE5,0xE5,0xFF))));
   if(field.getId().endsWith("DataNas") &&
      day.equals("  ")  &&  month.equals("  ")){ // solo anno
      //e' la data nascita quindi posso avere solo l'anno
      if (!year.matches("\\d\\d\\d\\d")) {
        comboDay.setBorder(new LineBorder(Color.red, 1));
        comboMonth.setBorder(new LineBorder(Color.red, 1));
        comboYear.setBorder(new LineBorder(Color.red, 1));
      }
    }
    else if (!field.getValidation().getPattern().equals("")) { //applico un controllo sintattico sul valore
        // The pattern is matched against value, built from the raw selections rather than from
        // newValue with its "00". An empty pattern skips every later check.
        if (!value.matches(field.getValidation().getPattern())) {
          comboDay.setBorder(new LineBorder(Color.red, 1));
          comboMonth.setBorder(new LineBorder(Color.red, 1));
          comboYear.setBorder(new LineBorder(Color.red, 1));
        }
        else {
            //controllo se il valore Immesso e' sensato in un calendario
             if (!FieldsUtils.checkDateValue(field)) {
                comboDay.setBorder(new LineBorder(Color.red, 1));
                comboMonth.setBorder(new LineBorder(Color.red, 1));
                comboYear.setBorder(new LineBorder(Color.red, 1));
              }
              else {
                //controllo se il campo e' collegato ad un altro(dateField) mediante dataRule
                if ((field.getDateValueRule() != null) && (field.getDateValueRule().getCheckId() != null)
                ) {
                  Field f2 = (Field) section.get(field.getDateValueRule().getCheckId());
                   // The link is checked only when the linked field holds a full date and its name
                   // does not end in DataNas.
                   if(((Field)section.get(field.getDateValueRule().getCheckId())).getValue().matches("\\d\\d-\\d\\d-\\d\\d\\d\\d") &&
                     !f2.getName().endsWith("DataNas")){
                    if (!setCheckDateValue(field, field.getDateValueRule().getCheckId())) {
                      comboDay.setBorder(new LineBorder(Color.red, 1));
                      comboMonth.setBorder(new LineBorder(Color.red, 1));
                      comboYear.setBorder(new LineBorder(Color.red, 1));
                    }
                   }
                }
              }
        }
    }
}


  /**
   * Tests f1 before (less check) or after the field id2 through FieldsUtils. On a wrong order it
   * paints id2's combos red; on a right order it resets them if id2's own date passes the calendar
   * check. If no panel named id2 with a DAY combo is in fields, it colours nothing and returns
   * true.
   */
  public boolean setCheckDateValue(Field f1,String id2){
    Field f2 = (Field) section.get(id2);
    int valid = 0;
    //controllo se il field selezionato e' valido rispetto al field collegato
    if (f1.getDateValueRule().isLessCheck()) {
      valid = ((FieldsUtils.isDateBefore(f1, f2)) ? 1 : 0);
    }
    else {
      valid = ((FieldsUtils.isDateAfter(f1, f2)) ? 1 : 0);
    }
   JComboBox day=null,month=null,year=null;
   for(int i =0; i<fields.size();i++){
     JComponent f = (JComponent)fields.get(i);
     if(f.getName().equals(id2)){
       Component [] dateCombo=null;
       if(f instanceof JPanel) {
         dateCombo = f.getComponents();
         for (int v = 0; v < dateCombo.length; v++) {
           if(dateCombo[v].getName().equals(f.getName()+"YEAR")) {
             year = (JComboBox)dateCombo[v];
           }else if(dateCombo[v].getName().equals(f.getName()+"MONTH")) {
             month = (JComboBox)dateCombo[v];
           }else if(dateCombo[v].getName().equals(f.getName()+"DAY")) {
             day = (JComboBox)dateCombo[v];
           }
         }
       }
     }
   }


   if(day!=null){
       if(valid!=0) {
         if (FieldsUtils.checkDateValue(f2)) {
           day.setBorder(new LineBorder((new Color(0xE5, 0xE5, 0xFF))));
           month.setBorder(new LineBorder((new Color(0xE5, 0xE5, 0xFF))));
           year.setBorder(new LineBorder((new Color(0xE5, 0xE5, 0xFF))));
         }
         return true;
       }
       else {
         day.setBorder(new LineBorder(Color.red, 1));
         month.setBorder(new LineBorder(Color.red, 1));
         year.setBorder(new LineBorder(Color.red, 1));
         return false;
       }
   }
   return true;
}
}
