package com.velvimex.cypcloudcheck.basecomponents.view.library.cache;

/**
 * Cache keyed by an int position; each position holds at most what put last stored for it.
 */
public interface CacheInterface<T> {
    
   /**
    *@description 缓存中获取
    */
    public T get(int position);
    
    /**
     *@description 放入缓存
     */
    public void put(int position, T t);
    
   /**
     *@description 删除指定缓存
     */
    public void remove(int position);
    
    /**
     *@description 清空缓存
     */
    public void clean();

}
