/*
 * Checks, against H2Jpa, that a status from TransTool.getTransStatus commits or rolls back
 * repository writes made on the same thread. It also checks that a second PROPAGATION_REQUIRED
 * status joins the open transaction instead of starting one.
 */
package com.cydavik.levam.base.tools.utils.jpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;

public class TransToolTest {

    @Test
    public void commitKeepsAndRollbackDropsTheRow() {
        H2Jpa jpa = new H2Jpa("trans");
        TransactionStatus status = TransTool.getTransStatus(jpa.transactionManager, TransactionDefinition.PROPAGATION_REQUIRED);
        assertTrue(status.isNewTransaction());
        jpa.devices.save(new Device(1L, "kept", "A"));
        jpa.transactionManager.commit(status);
        assertEquals(1, jpa.devices.count());

        status = TransTool.getTransStatus(jpa.transactionManager, TransactionDefinition.PROPAGATION_REQUIRED);
        jpa.devices.save(new Device(2L, "dropped", "B"));
        TransactionStatus nested = TransTool.getTransStatus(jpa.transactionManager, TransactionDefinition.PROPAGATION_REQUIRED);
        // With a transaction already open, PROPAGATION_REQUIRED joins it rather than starting a
        // new one.
        assertFalse(nested.isNewTransaction());
        // Committing the joined status leaves the outer transaction open, so row 2 is still
        // uncommitted.
        jpa.transactionManager.commit(nested);
        assertEquals(2, jpa.devices.count());
        // Rolling back the outer status drops row 2 and leaves only the row committed earlier, so
        // the count falls from 2 to 1.
        jpa.transactionManager.rollback(status);
        assertEquals(1, jpa.devices.count());
    }
}
