package com.calbetra.forms.mask;

import com.calbetra.descriptor.Descriptor;
import com.calbetra.model.ModelContext;

/**
 * Builds the title of a model node (for the notes and the rules list) from a pattern. The
 * placeholders are {form} (the form number), {instance} (the instance number), {name} (the
 * descriptor's name) and {paragraph} (the descriptor's paragraph). A part in square brackets is
 * optional: it is left out when one of its placeholders has no value. For example
 * "[Nr. {instance} ]{name}" gives "Nr. 2 Zinsen" for instance index 1 and "Zinsen" without one.
 */
public class NodeTitleFormatter {

	private NodeTitleFormatter() {
	}

	/**
	 * @param iForm the form index, or -1 for none
	 * @param iPosition the instance index, or -1 for none
	 */
	public static String format(ModelContext context, Descriptor descriptor, int iForm, int iPosition, String pattern) {
		String form = iForm >= 0 ? String.valueOf(iForm + 1) : null;
		String instance = iPosition >= 0 ? String.valueOf(iPosition + 1) : null;
		String name = descriptor != null ? descriptor.getDescriptorName() : null;
		String paragraph = descriptor != null ? descriptor.getParagraph(context, iPosition) : null;

		StringBuilder result = new StringBuilder();
		int i = 0;
		while (i < pattern.length()) {
			char c = pattern.charAt(i);
			if (c == '[') {
				int end = pattern.indexOf(']', i);
				if (end < 0)
					end = pattern.length();
				String part = fill(pattern.substring(i + 1, end), form, instance, name, paragraph);
				if (part != null)
					result.append(part);
				i = end + 1;
			} else {
				int end = pattern.indexOf('[', i);
				if (end < 0)
					end = pattern.length();
				String part = fill(pattern.substring(i, end), form, instance, name, paragraph);
				if (part != null)
					result.append(part);
				i = end;
			}
		}
		return result.toString().trim();
	}

	/**
	 * Replaces the placeholders of a part; returns null if one of them has no value.
	 */
	private static String fill(String part, String form, String instance, String name, String paragraph) {
		String[] keys = { "{form}", "{instance}", "{name}", "{paragraph}" };
		String[] values = { form, instance, name, paragraph };
		for (int k = 0; k < keys.length; k++) {
			if (part.indexOf(keys[k]) >= 0) {
				if (values[k] == null || values[k].length() == 0)
					return null;
				part = part.replace(keys[k], values[k]);
			}
		}
		return part;
	}
}
