/*
 * Runs PredicateUtils specifications against Device rows in an H2-backed JPA setup. A probe entity
 * plus field names gives a filter for rows whose listed fields equal the probe's, and an optional
 * second list names fields that must differ.
 */
package com.cydavik.levam.base.tools.utils;

import static org.junit.Assert.assertEquals;

import com.cydavik.levam.base.tools.utils.jpa.Device;
import com.cydavik.levam.base.tools.utils.jpa.H2Jpa;
import com.cydavik.levam.base.tools.utils.jpa.TransTool;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

public class PredicateUtilsTest {

    /**
     * Collects the ids in the order findAll returns them, so results compare as one short string.
     */
    private static List<Long> ids(List<Device> devices) {
        List<Long> ids = new ArrayList<>();
        for (Device device : devices) {
            ids.add(device.getId());
        }
        return ids;
    }

    @Test
    public void duplicateCheckSpecification() {
        H2Jpa jpa = new H2Jpa("predicate");
        // All four saves run in one transaction that is committed before any query, so the
        // specifications see every row.
        TransactionStatus status = TransTool.getTransStatus(jpa.transactionManager, TransactionDefinition.PROPAGATION_REQUIRED);
        jpa.devices.save(new Device(1L, "cam", "A"));
        jpa.devices.save(new Device(2L, "cam", "B"));
        jpa.devices.save(new Device(3L, "cam", "A"));
        jpa.devices.save(new Device(4L, "gps", "A"));
        jpa.transactionManager.commit(status);

        Device probe = new Device(1L, "cam", "A");
        // The probe has name "cam" and code "A": both fields must match, which gives rows 1 and 3,
        // while name alone also matches row 2.
        assertEquals("[1, 3]", ids(jpa.devices.findAll(PredicateUtils.getCheckSpecification(probe, "name", "code"))).toString());
        assertEquals("[1, 2, 3]", ids(jpa.devices.findAll(PredicateUtils.getCheckSpecification(probe, "name"))).toString());
        // The second array lists fields that must not equal the probe's, so the probe's own id 1
        // drops out and only 3 remains.
        assertEquals("[3]", ids(jpa.devices.findAll(PredicateUtils.getCheckSpecification(probe,
                new String[] {"name", "code"}, new String[] {"id"}))).toString());
        // an undeclared field leaves the restriction null: no filter at all
        assertEquals(4, jpa.devices.findAll(PredicateUtils.getCheckSpecification(probe, "colour")).size());
    }
}
