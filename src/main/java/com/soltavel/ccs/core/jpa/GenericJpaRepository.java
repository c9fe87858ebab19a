/*
 * Extends Spring Data's SimpleJpaRepository with methods that run caller-built Criteria queries
 * through the EntityManager given to the base constructor. Each call creates a fresh typed query
 * and returns every row, a capped list or one result.
 */
package com.soltavel.ccs.core.jpa;

import java.io.Serializable;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaQuery;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.support.SimpleJpaRepository;

public class GenericJpaRepository<T, ID extends Serializable> extends SimpleJpaRepository<T, ID> implements JpaRepository<T, ID> {

    /**
     * Entity Manager.
     */
    private final EntityManager entityManager;

    public GenericJpaRepository(Class<T> domainClass, EntityManager entityManager) {
        super(domainClass, entityManager);
        // Kept so the query methods below share the manager used by the inherited repository
        // methods.
        this.entityManager = entityManager;
    }

    public List<T> findByQuery(CriteriaQuery<T> query) {
        return entityManager.createQuery(query).getResultList();
    }

    public List<T> findByQuery(CriteriaQuery<T> query, int maxResultCnt) {
        // JPA rejects a negative maxResultCnt with IllegalArgumentException.
        return entityManager.createQuery(query).setMaxResults(maxResultCnt).getResultList();
    }

    public T findOneByQuery(CriteriaQuery<T> query) {
        // getSingleResult throws NoResultException on zero rows and NonUniqueResultException on
        // several.
        return entityManager.createQuery(query).getSingleResult();
    }

    public Object findOneByObject(CriteriaQuery<T> query) {
        return entityManager.createQuery(query).getSingleResult();
    }

    /**
     * The Object-typed query lets the selection be something other than an entity, such as a count
     * or a single column.
     */
    public Object findOneByObjectType(CriteriaQuery<Object> query) {
        return entityManager.createQuery(query).getSingleResult();
    }

}
