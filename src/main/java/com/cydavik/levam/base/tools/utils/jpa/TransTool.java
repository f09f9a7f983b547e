/*
 * Starts or joins a Spring JPA transaction at read-committed isolation, with the propagation
 * behaviour chosen by the caller.
 */
package com.cydavik.levam.base.tools.utils.jpa;

import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionException;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public class TransTool {
    /**
     * The level argument is a propagation constant such as
     * TransactionDefinition.PROPAGATION_REQUIRED, not an isolation level. The returned status must
     * be committed or rolled back through the same manager.
     */
    public static TransactionStatus getTransStatus(JpaTransactionManager transactionManager, int level) throws TransactionException {
        DefaultTransactionDefinition transDefinition = new DefaultTransactionDefinition();
        transDefinition.setIsolationLevel(TransactionDefinition.ISOLATION_READ_COMMITTED);
        transDefinition.setPropagationBehavior(level);

        return transactionManager.getTransaction(transDefinition);
    }
}
