package xyz.talvevo.wildebeest.http.request;

import xyz.talvevo.wildebeest.http.Entity;

/**
 * RequestEntity
 * 请求体实体抽象
 */
public interface RequestEntity<T extends Entity> extends Entity<T> {
}
