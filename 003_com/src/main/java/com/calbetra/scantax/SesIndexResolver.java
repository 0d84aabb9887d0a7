package com.calbetra.scantax;

import com.calbetra.util.Log;
import com.calbetra.dom.IFAbstractNode;
import com.calbetra.dom.XmlDocumentModel;
import com.calbetra.model.IFList;
import com.calbetra.model.ModelContext;

/**
 * Remaps instance indices of nodes whose id starts with "SES" to fixed slots: husband main 1, wife
 * main 2, husband side 3, wife side 4. The slot lookup is computed once per resolver and cached.
 */
public class SesIndexResolver extends ScanTaxBarcodeProcessor {


  /** The index of the husbands 'main' field set */
  private int husbandMainIndex = -1;
  /** The index of the wife's 'main' field set */
  private int wifeMainIndex = -1;

  /** The index of the husband 'side' field set */
  private int husbandSideIndex = -1;

  /** The index of the wife's 'side' field set */
  private int wifeSideIndex = -1;

  private boolean indicesResolved = false;

  public SesIndexResolver(ExportSettingsImpl taxContext, XmlDocumentModel document) {
    super(taxContext, document);
  }


  /**
   * Resolves the index of the instance based on the given node. If this node is
   * not within the SES list, the value 'normalInstance' is returned.
   * 
   * @param normalInstance The instance index assigned to this version of an
   *          instance
   * @param node
   * @return the instance index (1 to 4) of this node, -1 if it could not be
   *         resolved, or normalInstance.
   */
  public int getInstanceIndex(int normalInstance, IFAbstractNode node) {
    int foundIndex = normalInstance;
    // Only nodes of the SES list are remapped
    if (node.getId().startsWith("SES")) {
      // An SES node whose index cannot be parsed or matched to a slot yields -1, never
      // normalInstance.
      foundIndex = -1;
      String idString = node.getId();
      if (idString != null) {
        // Characters 4 and 5 of the id are read as a two-digit row index. An id shorter than six
        // characters throws, and the catch below turns that into -1.
        try {
          idString = idString.substring(4, 6);
          foundIndex = Integer.parseInt(idString);
        } catch (Exception e) {
          foundIndex = -1;
          Log.error("IFBarcodeExpertLuzern: Der Index konnte nicht aus der ID herausgelesen werden!");
        }
      }

      // Resolution reads the whole SES1 lists on the first SES node only. Later changes to those
      // lists are not seen by this instance.
      if (!indicesResolved) 
        resolveSpouseIndices(node);

      // The slots are checked in this order, so if two slots share a row index, the earlier slot
      // wins.
      if (foundIndex < 0) {
        return -1;
      }
      if (husbandMainIndex == foundIndex) { 
        return 1;
      } else if (wifeMainIndex == foundIndex) {
        return 2;
      } else if (husbandSideIndex == foundIndex) {
        return 3;
      } else if (wifeSideIndex == foundIndex) {
        return 4;
      }
      return -1;
    }
    return normalInstance;
  }

  /**
   * Walks the SES1_Inhaber and SES1_Erwerbsart lists in parallel, by row index, so both lists are
   * expected to be at least as long as inhaberList.
   */
  private void resolveSpouseIndices(IFAbstractNode node) {

    ModelContext model = node.getModel();

    IFList erwerbsArtList = (IFList) model.findElement("SES1_Erwerbsart");
    IFList inhaberList = (IFList) model.findElement("SES1_Inhaber");

    // first stage. search for husband and wife first record

    for (int idx = 0; idx < inhaberList.size(); idx++) {

      String inhaber = (String) inhaberList.getValue(idx);
      String erwerbsArt = (String) erwerbsArtList.getValue(idx);

      if ("Ehemann / Alleinstehende(r)".equals(inhaber)) {
        // Husband
        if ("Haupterwerb".equals(erwerbsArt)) {
          if (husbandMainIndex < 0) {
            husbandMainIndex = idx;
          }
        } else if ("Nebenerwerb".equals(erwerbsArt)) {
          if (husbandSideIndex < 0) {
            husbandSideIndex = idx;
          }
        }
      } else if ("Ehefrau".equals(inhaber)) {
        // Wife
        if ("Haupterwerb".equals(erwerbsArt)) {
          if (wifeMainIndex < 0) {
            wifeMainIndex = idx;
          }
        } else if ("Nebenerwerb".equals(erwerbsArt)) {
          if (wifeSideIndex < 0) {
            wifeSideIndex = idx;
          }
        }
      }
    }

    // second stage. search for husband and wifes 'other' einkommen

    for (int idx = 0; idx < inhaberList.size(); idx++) {

      String inhaber = (String) inhaberList.getValue(idx);
      String erwerbsArt = (String) erwerbsArtList.getValue(idx);

      // We found husband !

      if ("Ehemann / Alleinstehende(r)".equals(inhaber)) {

        if ("Nebenerwerb".equals(erwerbsArt)) {
          if (husbandMainIndex < 0) {
            // main != side, side exists or not
            if (husbandSideIndex != idx) {
              husbandMainIndex = idx;
            }
          }
        }
        // erwerbsart == 'haupterwerb'
        else if ("Haupterwerb".equals(erwerbsArt)) {
          // no side yet and main is not at this position
          if (husbandSideIndex < 0) {
            if (husbandMainIndex != idx) {
              husbandSideIndex = idx;
            }
          }
        }
      }

      // .. and wife !

      else if ("Ehefrau".equals(inhaber)) {

        if ("Nebenerwerb".equals(erwerbsArt)) {
          if (wifeMainIndex < 0) {
            if (wifeSideIndex != idx) {
              wifeMainIndex = idx;
            }
          }
        }
        // haupterwerb
        else if ("Haupterwerb".equals(erwerbsArt)) {
          if (wifeSideIndex < 0) {
            if (wifeMainIndex != idx) {
              wifeSideIndex = idx;
            }
          }
        }

      }
    }
    // Set even if nothing matched. Slots left at -1 then never match, because the parsed index is
    // -1 only on failure, and that case returns -1 anyway.
    indicesResolved = true;
  }

}
