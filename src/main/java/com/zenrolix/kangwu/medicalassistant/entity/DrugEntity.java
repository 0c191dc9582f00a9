/*
 * Holds one drug's label fields, which are read-only after deserialisation, for use in a
 * multi-type list. The item type is always 0, so the adapter must bind type 0 to a drug layout.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 药品 (medicine_list); DrugsAdapter shows it as type 0.
 */
public class DrugEntity implements MultiItemEntity {
    private long id;
    private String name;
    private String brandName;
    private String factory;
    private String specification;
    private String component;
    private String indication;
    private String usage;
    private String adverseReaction;
    private String contraindication;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getFactory() {
        return factory;
    }

    public String getSpecification() {
        return specification;
    }

    public String getComponent() {
        return component;
    }

    public String getIndication() {
        return indication;
    }

    public String getUsage() {
        return usage;
    }

    public String getAdverseReaction() {
        return adverseReaction;
    }

    public String getContraindication() {
        return contraindication;
    }

    /**
     * Type 0 is also returned by MedicareDrugEntity and PatientEntity, so one adapter cannot tell
     * these classes apart by item type alone.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
