/*
 * Derives the order of dialogs in the main dialog sequence and returns it as an ItemSequence. The
 * sequence starts with the dialogs of wizard.main that are marked for the main sequence, followed
 * by marked dialogs reached through wizard links in the field-locations map. Each other marked
 * dialog is then inserted after a parent dialog already in the sequence, and parents are resolved
 * recursively when none is placed yet. A dialog that cannot be anchored is left out, with a
 * warning when its fields carry validation rules.
 */
package com.calbetra.forms.swing.debug;

import com.calbetra.util.CollectionUtils;
import com.calbetra.util.Extractor;
import com.calbetra.core.export.ExportResult;
import com.calbetra.core.export.ExportTarget;
import com.calbetra.core.DocType;
import com.calbetra.dialogs.jaxb.DialogConfigNode;
import com.calbetra.dialogs.jaxb.DialogNode;
import com.calbetra.forms.fieldlocations.LinkNode;
import com.calbetra.forms.fieldlocations.jaxb.FieldLocationsMap;
import com.calbetra.forms.fieldlocations.jaxb.SimpleModelNode;
import com.calbetra.forms.fieldlocations.jaxb.SimpleWizardNode;
import com.calbetra.itemsequence.jaxb.ItemSequence;
import com.calbetra.model.validation.ValidationRules;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ExportMainDialogSequenceAction
	extends AbstractConfigExportAction
{
	private static final long serialVersionUID = 3841746861507110674L;

	/**
	 * Cached extractor that insertDialog uses to find a dialog's position among its parent's
	 * links.
	 */
	private Extractor<LinkNode, String> idFunction;

	/**
	 * Holds the ids whose parents are being resolved on the current recursion path; marked
	 * transient so the set is not serialized with the action.
	 */
	private transient Set<String> inProgressDialogIds;
	
	@Override
	protected String getActionName()
	{
		return "Export main dialog sequence";
	}

	@Override
	protected String getNamespace()
	{
		return "http://www.vendor.example/xmlns/iffc/item-sequence/1-0";
	}
	
	@Override
	protected String getSchemaUrl()
	{
		return "http://xmlns.vendor.example/xmlns/fk2/item-sequence/item-sequence-1-0.xsd";
	}

	@Override
	protected ExportResult createConfiguration()
	{
		DocType doc = getScope().getModel().getDocument();
		Iterable<String> dialogIds = doc.getWizardItems("wizard.main");
		// Without a wizard.main item list, nothing is exported.
		if (dialogIds == null)
			return null;

		DialogConfigNode dialogConfig = doc.getDialogConfig();
		FieldLocationsMap fieldLocations = doc.getFieldLocations();
		
		List<String> dialogSequence = new LinkedList<String>();
		Set<String> addedSet = new HashSet<String>();
		
		for (String wizDialogId : dialogIds)
		{
			DialogNode diaNode = dialogConfig.getDialogNode(wizDialogId);
			if (diaNode != null && diaNode.inMainDialogSequence())
			{
				dialogSequence.add(wizDialogId);
			}
		}
		// This pass appends wizard-linked dialogs from each marked dialog in link order and skips
		// ids already listed.
		for (DialogNode node : dialogConfig.getDialogs())
		{
			if (node.inMainDialogSequence())
			{
				addLinkedDialogs(doc, dialogConfig, fieldLocations, dialogSequence, node);
			}
		}
		
		// addedSet is filled only after both seeding passes, so at the start of placement it holds
		// every seeded dialog as a possible anchor.
		CollectionUtils.addAll(addedSet, dialogSequence);
		
		Set<String> unresolvedDialogIds = new HashSet<String>();
		// Seeded dialogs return true at once; each remaining marked dialog is inserted relative to
		// a placed parent.
		for (DialogNode node : dialogConfig.getDialogs())
		{
			if (node.inMainDialogSequence())
			{
				addDialogToSequence(node.getId(), fieldLocations, dialogSequence, addedSet, doc, unresolvedDialogIds);
			}
		}
		
		ItemSequence sequence = new ItemSequence();
		for (String dialogId : dialogSequence)
			sequence.addItem(dialogId);
		return sequence;
	}
	
	private void addLinkedDialogs(DocType doc, DialogConfigNode dialogConfig, FieldLocationsMap fieldLocations, List<String> dialogSequence, DialogNode node)
	{
		// A dialog with no field-locations entry adds nothing. Otherwise only SimpleWizardNode
		// links are followed, and marked dialogs of each linked wizard are appended if not already
		// present.
		com.calbetra.forms.fieldlocations.jaxb.DialogNode fieldLocNode = fieldLocations.getDialog(node.getId());
		if (fieldLocNode != null)
		{
			Collection<LinkNode> links = fieldLocNode.getLinks();
			for (LinkNode link : links)
			{
				if (link instanceof SimpleWizardNode)
				{
					Iterable<String> outlinedIds = doc.getWizardItems(link.getId());
					if (outlinedIds == null)
						continue;
					for (String wizDialogId : outlinedIds)
					{
						DialogNode diaNode = dialogConfig.getDialogNode(wizDialogId);
						if (diaNode != null && diaNode.inMainDialogSequence())
						{
							if (!dialogSequence.contains(wizDialogId))
								dialogSequence.add(wizDialogId);
						}
					}
					
				}
			}
		}
	}

	@Override
	protected ExportTarget getFileLocation()
	{
		return DocType.Builtin.DIALOGS_MAIN_SEQUENCE;
	}
	
	/**
	 * @param unresolvedDialogIds is used to log errors only once for each broken link
	 */
	protected boolean addDialogToSequence(String dialogId, FieldLocationsMap fieldLocations, List<String> dialogSequence, Set<String> addedSet, DocType doc, Set<String> unresolvedDialogIds)
	{
		if (addedSet.contains(dialogId))
			return true;
		
		// A dialog whose parents are still being resolved further up is part of a cycle and
		// cannot serve as an anchor.
		if (inProgressDialogIds == null)
			inProgressDialogIds = new HashSet<String>();
		if (inProgressDialogIds.contains(dialogId))
			return false;
		
		// A dialog missing from the field-locations map cannot be placed and fails without a
		// warning.
		com.calbetra.forms.fieldlocations.jaxb.DialogNode dialogNode = fieldLocations.getDialog(dialogId);
		if (dialogNode == null)
		{
			return false;
		}
		
		List<String> parentDialogIds = fieldLocations.getParentDialogIds(dialogId);
		if (parentDialogIds == null)
		{
			// With no parent list, the dialog is unresolved. The warning is logged only if the
			// dialog has validation rules and has not been reported before, and the later warning
			// at the end is not reached.
			if (hasValidationRules(dialogId, fieldLocations, doc) && ! unresolvedDialogIds.contains(dialogId))
			{
				unresolvedDialogIds.add(dialogId);
				getLogger().warn("Could not resolve {}: it doesn't have any parent dialogs in {}. {}", new Object[] {dialogId, fieldLocations, getValidationWarning()});
			}
			return false;
		}
		
		boolean success = false;
		// Placed parents keep the parent list's order, and the first one becomes the anchor. With
		// parents [B, C] and only C placed, the dialog is anchored on C.
		List<String> resultList = new ArrayList<String>(parentDialogIds);
		resultList.retainAll(addedSet);
		
		if (resultList.size() > 0)
		{
			insertDialog(dialogId, resultList.get(0), dialogSequence, fieldLocations);
			addedSet.add(dialogId);
			success=true;
		}
		else
		{
			String successfulParent = null;
			
			// The id is marked in progress only while its parents are recursed into, and the
			// finally block unmarks it even if the recursion throws.
			inProgressDialogIds.add(dialogId);
			try
			{
				for (String parentId : parentDialogIds)
				{
					// Otherwise each parent is placed recursively, and the first one that succeeds
					// becomes the anchor. A parent already being resolved in a cycle is skipped.
					if (addDialogToSequence(parentId, fieldLocations, dialogSequence, addedSet, doc, unresolvedDialogIds))
					{
						successfulParent = parentId;
						break;
					}
				}
			}
			finally
			{
				inProgressDialogIds.remove(dialogId);
			}
			
			if (successfulParent != null)
			{
				insertDialog(dialogId, successfulParent, dialogSequence, fieldLocations);
				addedSet.add(dialogId);
				success=true;
			}
		}
		
		// An unanchored dialog is reported only when its fields have rules; otherwise its absence
		// from the sequence is accepted silently.
		if (!success && hasValidationRules(dialogId, fieldLocations, doc))
		{
			getLogger().warn("Could not resolve {}. {}", dialogId, getValidationWarning());
		}
		
		return success;
	}
	
	protected String getValidationWarning()
	{
		return "This dialog contains fields that are subject to validation (have rules attached to them); "
				+ "if these rules are mentioned in the global validation (EGP), there will not be correctly"
				+ " ordered with respect to other rules in other dialogs, since the relative order of this "
				+ "dialog with respect to others cannot be resolved. If these rules never appear in the EGP (for example, "
				+ "if they have a condition indicating that a certain wizard must be open at the moment), it is ok that this"
				+ " dialog doesn't appear in the main sequence.\n"
				+ "To add this dialog to the main sequence (if needed),.........";
	}

	protected void insertDialog(String dialogId, String parentId, List<String> dialogSequence, FieldLocationsMap fieldLocations)
	{
		Collection<LinkNode> links = fieldLocations.getDialog(parentId).getLinks();
		
		int parentPos = dialogSequence.indexOf(parentId);
		// A parent with exactly one link takes the dialog directly after itself. Otherwise the
		// dialog is placed among the parent's other linked dialogs by its index in the parent's
		// link list.
		if (links.size() == 1)
		{
			dialogSequence.add(parentPos +1, dialogId);
			return;
		}
		
		int linkPos = CollectionUtils.indexOf(links, dialogId, getIdFunction());
		if (linkPos < 0)
		{
			getLogger().error("Dialog '{}' lists '{}' as its parent in {}, but '{}' does not list '{}' in its list of links. " +
					"This shouldn't happen; there is an implementation error somewhere in {} (not a configuration error)", 
					new Object[] {dialogId, parentId, fieldLocations.getClass().getSimpleName(), parentId, dialogId, fieldLocations.getClass().getName()});
		}
		// The dialog goes before the first following entry that is not a link of the parent, or
		// whose link index is greater. With links [X, Y, Z] and sequence [P, X, Z, Q], inserting Y
		// (index 1) skips X (0) and stops at Z (2), giving [P, X, Y, Z, Q].
		for (int p=parentPos+1; p<dialogSequence.size(); p++)
		{
			int thisLinkPos = CollectionUtils.indexOf(links, dialogSequence.get(p), getIdFunction());
			if (thisLinkPos < 0 || thisLinkPos > linkPos)
			{
				dialogSequence.add(p, dialogId);
				return;
			}
		}
		
		// If every following entry is an earlier link of the parent, the dialog is appended at the
		// end.
		dialogSequence.add(dialogId);
	}
	
	protected boolean hasValidationRules(String dialogId, FieldLocationsMap fieldLocations, DocType doc)
	{
		// A dialog counts as having validation rules if any model node in its field-locations
		// entry has at least one rule. A document without rules, or a dialog without model nodes,
		// counts as having none.
		ValidationRules rules = doc.getValidationRules();
		if (rules == null)
			return false;
		
		Collection<SimpleModelNode> allModels = fieldLocations.getDialog(dialogId).getAllModelNodes();
		if (allModels == null)
			return false;
		
		for (SimpleModelNode model : allModels)
		{
			if (CollectionUtils.isEmpty(rules.getRulesConcerningModelNode(model.getId())) == false)
				return true;
		}
		
		return false;
	}
	
	protected Extractor<LinkNode, String>  getIdFunction()
	{
		// Created on first use and reused; it maps a link to its id for CollectionUtils.indexOf.
		if (idFunction == null)
			idFunction = new Extractor<LinkNode, String>() {

				@Override
				public String get(LinkNode object)
				{
					return object.getId();
				}
				
			};
			return idFunction;
	}

}
