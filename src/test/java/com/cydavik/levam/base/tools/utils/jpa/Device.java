/*
 * JPA entity that the transaction tests save and count. Its id is set by the caller, since nothing
 * here generates one.
 */
package com.cydavik.levam.base.tools.utils.jpa;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Test entity of the JPA tests.
 */
@Entity
public class Device {
    @Id
    private Long id;
    private String name;
    private String code;

    /**
     * No-argument constructor, which JPA needs to build instances when it loads rows.
     */
    public Device() {
    }

    public Device(Long id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public Long getId() {
        return id;
    }
}
