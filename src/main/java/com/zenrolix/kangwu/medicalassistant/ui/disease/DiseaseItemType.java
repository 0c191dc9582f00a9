/*
 * Item type codes that DiseaseAdapter maps to row layouts.
 */
package com.zenrolix.kangwu.medicalassistant.ui.disease;

public class DiseaseItemType {

    public static int itemType = 1;
    public static int titleType = 2;
}
