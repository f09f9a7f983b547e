package com.cydavik.levam.base.tools.utils.elasticsearch.query;

import com.cydavik.levam.base.tools.utils.elasticsearch.JsonBuilder;

/**
 * 搜索查询构造类
 *
 * un thread safety!
 */
public abstract class QueryBuilder extends JsonBuilder {
}
