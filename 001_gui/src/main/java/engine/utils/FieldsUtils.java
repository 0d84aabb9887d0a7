/*
 * Static helpers for form fields: converting between "dd-mm-yyyy" strings and GregorianCalendar,
 * comparing date fields, checking a date's shape and year window, mapping text length to a display
 * size, checking a 16-character code by its last character, and formatting the current time. Date
 * parsing splits on "-" into day, month and year, and subtracts one from the month for the
 * zero-based calendar. Malformed input throws NumberFormatException or NoSuchElementException.
 */
package engine.utils;

import engine.beans.Field;

import java.util.GregorianCalendar;
import java.util.StringTokenizer;

public class FieldsUtils {

	/**
	 * For example "modello3" becomes "Modello 3"; every occurrence is replaced.
	 */
	public static String getModelType4View(String id1) {
		String ret = "";
		ret = id1.replaceAll("modello", "Modello ");
		return ret;
	}

	/**
	 * There is no range check: the calendar is lenient, so an out-of-range day or month rolls into
	 * the next month or year.
	 */
	public static GregorianCalendar stringToCalendar(String input){
		StringTokenizer st = new StringTokenizer(input,"-");
		int gg = Integer.parseInt(st.nextToken());
		int mm = Integer.parseInt(st.nextToken())-1;
		int aaaa = Integer.parseInt(st.nextToken());
		return new GregorianCalendar(aaaa,mm,gg);
	}
	
	/**
	 * Pads day and month to two digits but leaves the year as it is, giving the exact shape that
	 * checkDateValue compares against.
	 */
	public static String calendarToString(GregorianCalendar c){
		String gg = ""+c.get(GregorianCalendar.DAY_OF_MONTH);
		String mm = ""+(c.get(GregorianCalendar.MONTH)+1);
		String aaaa = ""+(c.get(GregorianCalendar.YEAR));
		if(gg.length()==1) gg = "0"+gg;
		if(mm.length()==1) mm = "0"+mm;
		return gg+"-"+mm+"-"+aaaa;
	}
	
	/**
	 * Buckets a character count into sizes 1 to 12; for example, 20 falls in 17 to 24 and gives 3.
	 * The 33 to 44 band is wider than its neighbours. Zero, negative lengths and anything from 113
	 * up all fall through to 12.
	 */
	public static int getSizeByLength(int length) {
		if (0 < length && length <= 8)
			return 1;
		if (8 < length && length < 17)
			return 2;
		if (16 < length && length < 25)
			return 3;
		if (24 < length && length < 33)
			return 4;
		if (32 < length && length < 45)
			return 5;
		if (44 < length && length < 55)
			return 6;
		if (54 < length && length < 66)
			return 7;
		if (65 < length && length < 85)
			return 8;
		if (84 < length && length < 94)
			return 9;
		if (93 < length && length < 104)
			return 10;
		if (103 < length && length < 113)
			return 11;
		else
			return 12;
	}
	
	/**
	 * The comparison is strict: equal dates give false here and in isDateAfter.
	 */
	public static boolean isDateBefore(Field start, Field end) {
		StringTokenizer st = new StringTokenizer(start.getValue(),"-");
		int gg = Integer.parseInt(st.nextToken());
		int mm = Integer.parseInt(st.nextToken());
		int aaaa = Integer.parseInt(st.nextToken());
		st = new StringTokenizer(end.getValue(),"-");
		int ggf = Integer.parseInt(st.nextToken());
		int mmf = Integer.parseInt(st.nextToken());
		int aaaaf = Integer.parseInt(st.nextToken());
		GregorianCalendar startDate = new GregorianCalendar(aaaa, mm-1, gg);
		GregorianCalendar finishDate = new GregorianCalendar(aaaaf, mmf-1, ggf);
		if(startDate.before(finishDate)) return true;
		else return false;	
	}
	
	public static boolean isDateAfter(Field start, Field end){
		StringTokenizer st = new StringTokenizer(start.getValue(),"-");
		int gg = Integer.parseInt(st.nextToken());
		int mm = Integer.parseInt(st.nextToken());
		int aaaa = Integer.parseInt(st.nextToken());
		st = new StringTokenizer(end.getValue(),"-");
		int ggf = Integer.parseInt(st.nextToken());
		int mmf = Integer.parseInt(st.nextToken());
		int aaaaf = Integer.parseInt(st.nextToken());
		GregorianCalendar startDate = new GregorianCalendar(aaaa, mm-1, gg);
		GregorianCalendar finishDate = new GregorianCalendar(aaaaf, mmf-1, ggf);
		if(startDate.after(finishDate)) return true;
		else return false;
	}
	
	/**
	 * Accepts the value only if formatting the parsed date reproduces it exactly. This rejects
	 * unpadded input such as "1-2-yyyy", and also impossible days such as 31 in month 02, whose
	 * lenient rollover yields a different string. Only after that is the optional year window
	 * applied.
	 */
	public static boolean checkDateValue(Field field){
		
		StringTokenizer st = new StringTokenizer(field.getValue(),"-");
		int gg = Integer.parseInt(st.nextToken());
		int mm = Integer.parseInt(st.nextToken())-1;
		int aaaa = Integer.parseInt(st.nextToken());
		GregorianCalendar c = new GregorianCalendar(aaaa, mm, gg);
		if(field.getValue().equals(FieldsUtils.calendarToString(c))){
			if(field.getDateValueRule() != null)
				return FieldsUtils.checkDateByStartFinishDate(field);
			else
				return true;
		}
			else
				return false;
	}

	/**
	 * Both bounds are today shifted by the rule's start and finish year offsets, and they keep the
	 * current time of day while the tested date sits at midnight. Because of that, a date on the
	 * lower bound day would otherwise fail the after test; the string equality checks make both
	 * bound days inclusive. Example: offsets -18 and 0 accept dates from the same day 18 years ago
	 * through today.
	 */
	public static boolean checkDateByStartFinishDate(Field field) {
		boolean date_not_reference = false;
		GregorianCalendar min_date = new GregorianCalendar();
		min_date.set(GregorianCalendar.YEAR, min_date.get(GregorianCalendar.YEAR)+field.getDateValueRule().getStartValue());
		GregorianCalendar date_to_test = FieldsUtils.stringToCalendar(field.getValue());
		if(FieldsUtils.calendarToString(min_date).equals(field.getValue()))
			date_not_reference = true;
		if(!date_not_reference && !date_to_test.after(min_date)) return false;
		date_not_reference = false;
		min_date = new GregorianCalendar();
		min_date.set(GregorianCalendar.YEAR, min_date.get(GregorianCalendar.YEAR)+field.getDateValueRule().getFinishValue());
		if(FieldsUtils.calendarToString(min_date).equals(field.getValue()))
			date_not_reference = true;
		if(!date_not_reference && !date_to_test.before(min_date)) return false;
		return true;
	}

	/**
	 * After upper-casing, a string of exactly 16 characters passes when its last character is the
	 * letter whose index in A to Z equals a weighted sum of the first 15 characters modulo 26.
	 * Characters at 1-based odd positions are weighted by values_odd; those at even positions are
	 * weighted by values, where letters count 0 to 25 and digits 0 to 9. Characters outside A to Z
	 * and 0 to 9 add nothing. For instance, a sum of 27 leaves 1, so the last character must be B;
	 * a digit in last place always fails.
	 */
	public static boolean formalCheckCF(String cf){
		cf = cf.toUpperCase();
		if (cf.length() == 16) {
			char[] chars = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J',
					'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V',
					'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7',
					'8', '9' };
			int[] values_odd = { 1, 0, 5, 7, 9, 13, 15, 17, 19, 21, 2, 4, 18,
					20, 11, 3, 6, 8, 12, 14, 16, 10, 22, 25, 24, 23, 1, 0, 5, 7,
					9, 13, 15, 17, 19, 21 };

			int[] values = new int[36];
			for (int i = 0; i < 26; i++)
				values[i] = i;
			for (int i = 26; i < 36; i++)
				values[i] = i - 26;
			char[] my_cf = cf.toCharArray();
			int control = 0;
			for (int i = 0; i < my_cf.length - 1; i++) {
				if ((i + 1) % 2 == 0) {
					for (int j = 0; j < chars.length; j++) {
						if (my_cf[i] == chars[j])
							control += values[j];
					}
				} else {
					for (int j = 0; j < chars.length; j++) {
						if (my_cf[i] == chars[j])
							control += values_odd[j];
					}
				}
			}
			int rest = control % 26;
			for (int j = 0; j < 26; j++) {
				if(my_cf[my_cf.length-1]==chars[j]){
					if(rest==j) return true;
					else return false;
				}
			}
			return false;
		}
		else return false;	
	}
	
	/**
	 * Nothing is padded, so nine minutes past ten shows as "10:9"; Main uses this string to prefix
	 * its startup log line.
	 */
	public static String getCurrentTime(){
		GregorianCalendar dat = new GregorianCalendar();
		String gg = "" +  dat.get(GregorianCalendar.DAY_OF_MONTH);
		String mm = "" + (dat.get(GregorianCalendar.MONTH)+1);
		String aa = "" +  dat.get(GregorianCalendar.YEAR);
		String hh = "" +  dat.get(GregorianCalendar.HOUR_OF_DAY);
		String min = "" +  dat.get(GregorianCalendar.MINUTE);
		return gg+"-"+mm+"-"+aa+" -- "+hh+":"+min;
	}
}
