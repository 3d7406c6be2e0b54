/*
 * Stand-in for LitePal's FluentQuery (org.litepal), written for this project: LitePal is not served
 * on Maven Central. A where clause with "?" arguments, an optional order, then find or count.
 */
package org.litepal;

import java.util.List;

public class FluentQuery {

    private final String[] conditions;
    private String order;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return LitePal.query(modelClass, conditions, order);
    }

    public int count(Class<?> modelClass) {
        return LitePal.count(modelClass, conditions);
    }
}
