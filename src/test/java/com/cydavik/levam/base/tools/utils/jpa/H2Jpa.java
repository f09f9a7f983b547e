/*
 * Builds a Hibernate entity manager factory on a named in-memory H2 database without a Spring
 * container. It then builds a transaction manager and a Device repository, both on that factory.
 * Tests drive transactions through the public transactionManager and save or count rows through
 * devices.
 */
package com.cydavik.levam.base.tools.utils.jpa;

import javax.persistence.EntityManagerFactory;

import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.SharedEntityManagerCreator;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;

/**
 * Hibernate on an in-memory H2 database, wired as a Spring Boot service wires it.
 */
public class H2Jpa {

    public final JpaTransactionManager transactionManager;
    public final SimpleJpaRepository<Device, Long> devices;

    public H2Jpa(String name) {
        LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
        // and each distinct name gives a separate database.
        factory.setDataSource(new DriverManagerDataSource("jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1", "sa", ""));
        HibernateJpaVendorAdapter adapter = new HibernateJpaVendorAdapter();
        // Lets Hibernate create the Device table from the entity at startup.
        adapter.setGenerateDdl(true);
        factory.setJpaVendorAdapter(adapter);
        factory.setPackagesToScan(Device.class.getPackage().getName());
        // Must run before getObject, because no container calls it to build the factory.
        factory.afterPropertiesSet();
        EntityManagerFactory emf = factory.getObject();
        transactionManager = new JpaTransactionManager(emf);
        // The shared entity manager joins whatever transaction the manager has bound to the
        // current thread, so saves made between getTransStatus and commit or rollback belong to
        // that transaction.
        devices = new SimpleJpaRepository<>(Device.class, SharedEntityManagerCreator.createSharedEntityManager(emf));
    }
}
