/*
 * Maps each key to an ArrayList of distinct values and creates that list on the first put. Removal
 * works per key, per key-value pair, or for one value across every key. Read methods hand back the
 * live HashMap views and lists, so changes made through them change the map.
 */
package com.renvenix.technician.diagnose.sdk.network.tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 这是一个基于HashMap的MAP，它是一个K对多V模式。
 * 当多次放相同K的时候不会覆盖原有值，而是把V加入到一个V集合中 用于订阅监听器模式，相对HashMap，它需求写get，put，remove方法。
 * 提供了removeValue方法。
 */
public class MultiHashMap<K, V> {

  private HashMap<K, ArrayList<V>> model;

  public MultiHashMap() {
    this(8);
  }

  public MultiHashMap(int initialCapacity) {
    // Any requested capacity below 8, including zero or negative, is raised to 8.
    model = new HashMap<K, ArrayList<V>>(initialCapacity < 8 ? 8 : initialCapacity);
  }

  public void clear() {
    model.clear();
  }

  /**
   * 是否包含此key
   */
  public boolean containsKey(K key) {
    return model.containsKey(key);
  }

  /**
   * 是否包含此value
   */
  public boolean containsValue(V value) {
    for (Map.Entry<K, ArrayList<V>> entry : model.entrySet()) {
      // Scans every key's list, so the cost grows with the total number of stored values.
      if (entry.getValue() != null && entry.getValue().contains(value)) {
        return true;
      }
    }
    return false;
  }

  /**
   * 实体集，该集合包含此映射中包含的映射
   */
  public Set<Map.Entry<K, ArrayList<V>>> entrySet() {
    return model.entrySet();
  }

  public ArrayList<V> get(K key) {
    return model.get(key);
  }

  public boolean isEmpty() {
    return model.isEmpty();
  }

  /**
   * 键集，该集合包是此映射中包含的键的集合
   */
  public Set<K> keySet() {
    return model.keySet();
  }

  /**
   * 把指定的key和值value放到此map中
   */
  public void put(K key, V value) {
    ArrayList<V> vList = model.get(key);
    if (vList == null) {
      vList = new ArrayList<>();
      model.put(key, vList);
    }
    // Duplicates under one key are skipped: calling put(k, a) twice leaves the list [a].
    if (!vList.contains(value)) {
      vList.add(value);
    }
  }

  public ArrayList<V> remove(K key) {
    return model.remove(key);
  }

  /**
   * 从所有键的值集合中移除此value
   */
  public void removeValue(V value) {
    for (Map.Entry<K, ArrayList<V>> entry : model.entrySet()) {
      if (entry.getValue() != null) {
        // Lists left empty stay in the map, so containsKey still reports their keys.
        entry.getValue().remove(value);
      }
    }
  }

  public int size() {
    // Counts keys, not stored values.
    return model.size();
  }

  /**
   * 集合，该集合包含此映射中包含的值
   */
  public Collection<ArrayList<V>> values() {
    return model.values();
  }

  public void remove(K key, V value) {
    ArrayList<V> vList = model.get(key);
    if (vList != null) {
      vList.remove(value);
    }
  }
}
