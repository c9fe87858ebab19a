/*
 * Tests GenericJpaRepository's criteria-query lookups on three saved Item rows, using a Hibernate
 * session built only for the nested Item entity.
 */
package com.soltavel.ccs.core.jpa;

import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Root;

import org.hibernate.cfg.Configuration;
import org.junit.Assert;
import org.junit.Test;

public class GenericJpaRepositoryTest {

    @Entity
    static class Item {
        @Id
        @GeneratedValue
        Long id;
    }

    @Test
    public void runsCriteriaQueries() {
        EntityManager entityManager = new Configuration().addAnnotatedClass(Item.class).buildSessionFactory().createEntityManager();
        entityManager.getTransaction().begin();
        GenericJpaRepository<Item, Long> repository = new GenericJpaRepository<>(Item.class, entityManager);
        // The id-based asserts below assume generated ids 1, 2 and 3.
        for (int i = 0; i < 3; i++) {
            repository.save(new Item());
        }
        CriteriaBuilder builder = entityManager.getCriteriaBuilder();
        CriteriaQuery<Item> query = builder.createQuery(Item.class);
        Root<Item> root = query.from(Item.class);
        // where modifies and returns the same query, so the id > 1 restriction stays on query
        // afterwards; ids 2 and 3 match.
        Assert.assertEquals(2, repository.findByQuery(query.where(builder.gt(root.get("id"), 1L))).size());
        Assert.assertEquals(1, repository.findByQuery(query, 1).size());
        // A second where replaces the earlier restriction, so only id 3 matches.
        Item last = repository.findOneByQuery(query.where(builder.equal(root.get("id"), 3L)));
        Assert.assertEquals(3L, (long) last.id);
        // One entity manager hands back the same managed instance, so assertSame holds.
        Assert.assertSame(last, repository.findOneByObject(query));
        CriteriaQuery<Object> count = builder.createQuery();
        // count yields a Long, hence 3L.
        Assert.assertEquals(3L, repository.findOneByObjectType(count.select(builder.count(count.from(Item.class)))));
    }
}
