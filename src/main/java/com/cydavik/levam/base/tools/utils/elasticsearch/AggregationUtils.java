/*
 * Fills a new bean from a metric aggregation result by matching each declared field name to a key
 * in the JSON and copying that entry's "value" as a double. A failure on one field is logged and
 * skipped, while a failure to instantiate the class returns null.
 */
package com.cydavik.levam.base.tools.utils.elasticsearch;

import com.fasterxml.jackson.databind.JsonNode;

import java.lang.reflect.Field;

import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AggregationUtils
{
  private static Logger logger = LoggerFactory.getLogger(AggregationUtils.class);
  public static <T> T readMathAggResult(JsonNode aggResult, Class<T> clazz){
    try {
      T bean = clazz.newInstance();
      Field[] fields =  clazz.getDeclaredFields();
      for(Field prop :  fields){
        String name = prop.getName();
        if(!aggResult.has(name)){
          continue;
        }
        JsonNode prop_node = aggResult.get(name);
        try {
          // A missing "value" key leads to a null node and an exception that is caught and logged
          // per field.
          double prop_value = prop_node.get("value").asDouble();
          BeanUtils.setProperty(bean,name,prop_value);
        }catch (Exception e){
          logger.error("copy property failed!",e);
        }
      }
      return  bean;
    }catch (Exception e){
      // Instantiation failures return null without logging.
      return null;
    }
  }
}
