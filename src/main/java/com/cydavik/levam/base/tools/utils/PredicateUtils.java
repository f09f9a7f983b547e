/*
 * Builds JPA Specifications for duplicate checks. The predicate matches rows whose attributes
 * equal the given entity's values on the check fields and, optionally, differ from them on the
 * exclude fields. Values are read from the entity by reflection when toPredicate runs, not when
 * the specification is created, so changes made to the entity in between are used.
 */
package com.cydavik.levam.base.tools.utils;

import java.lang.reflect.Field;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.data.jpa.domain.Specification;
import org.springframework.util.ReflectionUtils;

public class PredicateUtils {

    /**
     * 用于根据传入的字段名检查数据库中是否存在相同的数据
     *
     * @param entity      实体
     * @param checkFields 需要检查的字段名
     * @param <T>         实体类型
     * @return 查询的条件
     */
    public static <T> Specification<T> getCheckSpecification(T entity, final String... checkFields) {
        // With no exclude fields, the predicate is just the conjunction of the equalities.
        final String[] empty = {};
        return getCheckSpecification(entity, checkFields, empty);
    }

    /**
     * A match must equal the entity on every check field and differ from it on every exclude
     * field. Fields may be declared on the entity's class or a superclass; a missing name is
     * printed and leaves the restriction null.
     */
    public static <T> Specification<T> getCheckSpecification(T entity, final String[] checkFields, final String[] excludeFields) {

        return new Specification<T>() {
            @Override
            public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                // The restriction is built on a separate CriteriaQuery created from cb and handed
                // back through getRestriction. The query passed in gets no where clause here;
                // applying the returned predicate is up to the caller, as Spring Data does.
                CriteriaQuery<Object> cq = cb.createQuery();
                Predicate[] predicates = new Predicate[checkFields.length];
                Predicate[] excludePredicates = new Predicate[excludeFields.length];

                Class<?> clazz;
                try {
                    clazz = Class.forName(entity.getClass().getName());
                    for (int i = 0; i < checkFields.length; i++) {
                        String f = checkFields[i];
                        Field field = findField(clazz, f);
                        field.setAccessible(true);
                        // Each name must be both a Java field of the entity and an attribute of
                        // the JPA root. If the attribute is missing, root.get throws an
                        // IllegalArgumentException, which is not among the caught exceptions.
                        predicates[i] = cb.equal(root.<String>get(f), field.get(entity));
                    }

                    // For example, checking "name" and excluding "id" for an entity named A with
                    // id 7 matches other rows named A whose id is not 7.
                    for (int j = 0; j < excludeFields.length; j++) {
                        String f = excludeFields[j];
                        Field field = findField(clazz, f);
                        field.setAccessible(true);
                        excludePredicates[j] = cb.notEqual(root.<String>get(f), field.get(entity));
                    }

                    // With no check fields, cb.and of an empty array is a conjunction, which is
                    // true, so every row passes this part.
                    Predicate checkPredicate = cb.and(predicates);

                    if (excludeFields.length > 0) {
                        Predicate excludePredicate = cb.and(excludePredicates);
                        cq.where(cb.and(checkPredicate, excludePredicate));
                    } else {
                        cq.where(checkPredicate);
                    }

                } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
                return cq.getRestriction();
            }
        };
    }

    /**
     * Spring's findField searches the class and its superclasses and returns null when nothing
     * matches. Turning that null into NoSuchFieldException sends a bad name into toPredicate's
     * catch.
     */
    private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        Field field = ReflectionUtils.findField(clazz, name);
        if (field == null) {
            throw new NoSuchFieldException(name);
        }
        return field;
    }
}
