/*
 * An item code, a data id, a BusinessTypeEnum and a BigDecimal ecpm. TaskScheduleRewardDto shares
 * itemCode and ecpm but replaces the other two with taskPoolIn and expectRewards.
 */
package com.evtelin.connect.dto;

import com.evtelin.connect.enums.BusinessTypeEnum;
import java.math.BigDecimal;

public class ScheduleReportDto {

    private String itemCode;
    private String dataId;
    private BusinessTypeEnum businessType;
    /**
     * Accepts null and a value of any scale; nothing here rounds it.
     */
    private BigDecimal ecpm;

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public BusinessTypeEnum getBusinessType() {
        return businessType;
    }

    public void setBusinessType(BusinessTypeEnum businessType) {
        this.businessType = businessType;
    }

    public BigDecimal getEcpm() {
        return ecpm;
    }

    public void setEcpm(BigDecimal ecpm) {
        this.ecpm = ecpm;
    }

}
