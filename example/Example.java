import com.cydavik.levam.base.tools.utils.DateUtils;
import com.cydavik.levam.base.tools.utils.PathNormalizeTool;
import com.cydavik.levam.base.tools.utils.PinyinUtil;
import com.cydavik.levam.base.tools.utils.elasticsearch.aggregation.AggregationBuilders;
import com.cydavik.levam.base.tools.utils.elasticsearch.query.QueryBuilders;
import com.cydavik.levam.base.tools.utils.elasticsearch.search.SearchRequest;

/**
 * Calls base-tools as a service would and prints what it computes from the input below.
 */
public class Example {

    public static void main(String[] args) {
        // a search body: a term and a range query, a terms aggregation with a sum inside it
        SearchRequest request = new SearchRequest()
                .setQuery(QueryBuilders.bool()
                        .must(QueryBuilders.term("city", "hangzhou"))
                        .must(QueryBuilders.range("age").gte(18).lt(60)))
                .size(0)
                .addAggregation(AggregationBuilders.terms("by_dept").field("dept").size(5)
                        .subAggregation(AggregationBuilders.sum("salary_sum", "salary")));
        System.out.println("search body: " + request.toJson());

        String name = "张三丰";
        System.out.println("pinyin of " + name + ": " + PinyinUtil.toPinyinFull(name)
                + " / " + PinyinUtil.toPinyinAbbr(name));

        long seconds = 90061;
        System.out.println(seconds + " s = " + DateUtils.secondToTime(seconds));

        System.out.println("url: " + PathNormalizeTool.combineURL("http://127.0.0.1:8080/", "/api\\v1", "/users"));
    }
}
