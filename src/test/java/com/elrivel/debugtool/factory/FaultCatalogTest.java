/*
 * Looks up faults in FaultCatalog.faults by code and checks the primary and secondary texts of one
 * entry. It also checks that selected secondary reasons contain the expected distance and
 * direction.
 */
package com.elrivel.debugtool.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrivel.debugtool.model.FaultCode;

import org.junit.Test;

public class FaultCatalogTest {

    /**
     * A linear search that returns null for an unknown code, so a missing entry fails the test
     * with a NullPointerException rather than an assertion.
     */
    private static FaultCode find(String code) {
        for (FaultCode f : FaultCatalog.faults) {
            if (f.getCode().equals(code)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void faultIsFoundByCodeWithBothLanguages() {
        FaultCode f = find("0201");
        assertEquals("Door lock disengagement during operation", f.getSecondaryContent());
        assertEquals("运行中门锁脱开", f.getPrimaryContent());
        assertEquals("运行中安全回路在但门锁高压点不在", f.getPrimaryReason());
        assertEquals("Door lock high voltage missed while safety loop is active during operation", f.getSecondaryReason());
    }

    @Test
    public void englishDetailsKeepTheDirectionOfTheChineseOnes() {
        assertTrue(find("1103").getSecondaryReason().contains("100mm higher"));
        assertTrue(find("1104").getSecondaryReason().contains("150mm lower"));
        assertTrue(find("1603").getSecondaryReason().contains("250mm lower"));
    }
}
