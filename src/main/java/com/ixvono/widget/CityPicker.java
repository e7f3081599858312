/*
 * Two linked spinners let the user pick a Chinese province, or an overseas region, and then a city
 * within it. A static table built once per class load maps each province name to its city names.
 * Its keys, in insertion order, feed the province spinner of every picker. The constructor wires
 * the province and city spinners to listeners that are handed this picker. setLocation stores a
 * province and city and moves the province spinner to that province when it is known.
 */
package com.ixvono.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.ixvono.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityPicker extends LinearLayout {

	/**
	 * Raw map from a province name to a String[] of city names; LinkedHashMap keeps keys in the
	 * order they are put, and that order becomes the spinner order.
	 */
	public static Map citiesByProvince = new LinkedHashMap();
	public static List provinceNames;
	static {
		// First entry, so 北京 sits at index 0 of provinceNames and at position 0 of the province
		// spinner.
		citiesByProvince.put("北京", new String[] { "东城", "西城", "崇文", "宣武", "朝阳",
				"丰台", "石景山", "海淀", "门头沟", "房山", "通州", "顺义", "昌平", "大兴", "平谷",
				"怀柔", "密云", "延庆" });
		citiesByProvince.put("上海", new String[] { "崇明", "黄浦", "卢湾", "徐汇", "长宁",
				"静安", "普陀", "闸北", "虹口", "杨浦", "闵行", "宝山", "嘉定", "浦东", "金山",
				"松江", "青浦", "南汇", "奉贤", "朱家角" });
		citiesByProvince.put("重庆", new String[] { "万州", "涪陵", "渝中", "大渡口", "江北",
				"沙坪坝", "九龙坡", "南岸", "北碚", "万盛", "双挢", "渝北", "巴南", "黔江", "长寿",
				"綦江", "潼南", "铜梁", "大足", "荣昌", "壁山", "梁平", "城口", "丰都", "垫江", "武隆",
				"忠县", "开县", "云阳", "奉节", "巫山", "巫溪", "石柱", "秀山", "酉阳", "彭水", "江津",
				"合川", "永川", "南川" });
		citiesByProvince.put("安徽", new String[] { "合肥", "安庆", "蚌埠", "亳州", "巢湖",
				"滁州", "阜阳", "贵池", "淮北", "淮化", "淮南", "黄山", "九华山", "六安", "马鞍山",
				"宿州", "铜陵", "屯溪", "芜湖", "宣城" });
		citiesByProvince.put("福建", new String[] { "福州", "福安", "龙岩", "南平", "宁德",
				"莆田", "泉州", "三明", "邵武", "石狮", "晋江", "永安", "武夷山", "厦门", "漳州" });
		citiesByProvince.put("甘肃", new String[] { "兰州", "白银", "定西", "敦煌", "甘南",
				"金昌", "酒泉", "临夏", "平凉", "天水", "武都", "武威", "西峰", "嘉峪关", "张掖" });
		citiesByProvince.put("广东", new String[] { "广州", "潮阳", "潮州", "澄海", "东莞",
				"佛山", "河源", "惠州", "江门", "揭阳", "开平", "茂名", "梅州", "清远", "汕头", "汕尾",
				"韶关", "深圳", "顺德", "阳江", "英德", "云浮", "增城", "湛江", "肇庆", "中山", "珠海" });
		citiesByProvince.put("广西", new String[] { "南宁", "百色", "北海", "桂林", "防城港",
				"河池", "贺州", "柳州", "来宾", "钦州", "梧州", "贵港", "玉林" });
		citiesByProvince.put("贵州", new String[] { "贵阳", "安顺", "毕节", "都匀", "凯里",
				"六盘水", "铜仁", "兴义", "玉屏", "遵义" });
		citiesByProvince.put("海南", new String[] { "海口", "三亚", "五指山", "琼海", "儋州",
				"文昌", "万宁", "东方", "定安", "屯昌", "澄迈", "临高", "万宁", "白沙黎族", "昌江黎族",
				"乐东黎族", "陵水黎族", "保亭黎族", "琼中黎族", "西沙群岛", "南沙群岛", "中沙群岛" });
		citiesByProvince.put("河北", new String[] { "石家庄", "保定", "北戴河", "沧州", "承德",
				"丰润", "邯郸", "衡水", "廊坊", "南戴河", "秦皇岛", "唐山", "新城", "邢台", "张家口" });
		citiesByProvince.put("黑龙江", new String[] { "哈尔滨", "北安", "大庆", "大兴安岭",
				"鹤岗", "黑河", "佳木斯", "鸡西", "牡丹江", "齐齐哈尔", "七台河", "双鸭山", "绥化", "伊春" });
		citiesByProvince.put("河南", new String[] { "郑州", "安阳", "鹤壁", "潢川", "焦作",
				"济源", "开封", "漯河", "洛阳", "南阳", "平顶山", "濮阳", "三门峡", "商丘", "新乡", "信阳",
				"许昌", "周口", "驻马店" });
		citiesByProvince.put("香港", new String[] { "香港", "九龙", "新界" });
		citiesByProvince.put("湖北", new String[] { "武汉", "恩施", "鄂州", "黄冈", "黄石",
				"荆门", "荆州", "潜江", "十堰", "随州", "武穴", "仙桃", "咸宁", "襄阳", "襄樊", "孝感",
				"宜昌" });
		citiesByProvince.put("湖南", new String[] { "长沙", "常德", "郴州", "衡阳", "怀化",
				"吉首", "娄底", "邵阳", "湘潭", "益阳", "岳阳", "永州", "张家界", "株洲" });
		citiesByProvince.put("江苏", new String[] { "南京", "常熟", "常州", "海门", "淮安",
				"江都", "江阴", "昆山", "连云港", "南通", "启东", "沭阳", "宿迁", "苏州", "太仓", "泰州",
				"同里", "无锡", "徐州", "盐城", "扬州", "宜兴", "仪征", "张家港", "镇江", "周庄" });
		citiesByProvince.put("江西", new String[] { "南昌", "抚州", "赣州", "吉安", "景德镇",
				"井冈山", "九江", "庐山", "萍乡", "上饶", "新余", "宜春", "鹰潭" });
		citiesByProvince.put("吉林", new String[] { "长春", "白城", "白山", "珲春", "辽源",
				"梅河", "吉林", "四平", "松原", "通化", "延吉" });
		citiesByProvince.put("辽宁", new String[] { "沈阳", "鞍山", "本溪", "朝阳", "大连",
				"丹东", "抚顺", "阜新", "葫芦岛", "锦州", "辽阳", "盘锦", "铁岭", "营口" });
		citiesByProvince.put("澳门", new String[] { "澳门" });
		citiesByProvince.put("内蒙古", new String[] { "呼和浩特", "阿拉善盟", "包头", "赤峰",
				"东胜", "海拉尔", "集宁", "临河", "通辽", "乌海", "乌兰浩特", "锡林浩特" });
		citiesByProvince.put("宁夏", new String[] { "银川", "固原", "中卫", "石嘴山", "吴忠" });
		citiesByProvince.put("青海", new String[] { "西宁", "德令哈", "格尔木", "共和", "海东",
				"海晏", "玛沁", "同仁", "玉树" });
		citiesByProvince.put("山东", new String[] { "济南", "滨州", "兖州", "德州", "东营",
				"菏泽", "济宁", "莱芜", "聊城", "临沂", "蓬莱", "青岛", "曲阜", "日照", "泰安", "潍坊",
				"威海", "烟台", "枣庄", "淄博" });
		citiesByProvince.put("山西", new String[] { "太原", "长治", "大同", "候马", "晋城",
				"离石", "临汾", "宁武", "朔州", "忻州", "阳泉", "榆次", "运城" });
		citiesByProvince.put("陕西", new String[] { "西安", "安康", "宝鸡", "汉中", "渭南",
				"商州", "绥德", "铜川", "咸阳", "延安", "榆林" });
		citiesByProvince.put("四川", new String[] { "成都", "巴中", "达州", "德阳", "都江堰",
				"峨眉山", "涪陵", "广安", "广元", "九寨沟", "康定", "乐山", "泸州", "马尔康", "绵阳",
				"眉山", "南充", "内江", "攀枝花", "遂宁", "汶川", "西昌", "雅安", "宜宾", "自贡", "资阳" });
		citiesByProvince.put("台湾", new String[] { "台北", "基隆", "台南", "台中", "高雄",
				"屏东", "南投", "云林", "新竹", "彰化", "苗栗", "嘉义", "花莲", "桃园", "宜兰", "台东",
				"金门", "马祖", "澎湖", "其它" });
		citiesByProvince.put("天津", new String[] { "天津", "和平", "东丽", "河东", "西青",
				"河西", "津南", "南开", "北辰", "河北", "武清", "红挢", "塘沽", "汉沽", "大港", "宁河",
				"静海", "宝坻", "蓟县" });
		citiesByProvince.put("新疆", new String[] { "乌鲁木齐", "阿克苏", "阿勒泰", "阿图什",
				"博乐", "昌吉", "东山", "哈密", "和田", "喀什", "克拉玛依", "库车", "库尔勒", "奎屯",
				"石河子", "塔城", "吐鲁番", "伊宁" });
		citiesByProvince.put("西藏", new String[] { "拉萨", "阿里", "昌都", "林芝", "那曲",
				"日喀则", "山南" });
		citiesByProvince.put("云南", new String[] { "昆明", "大理", "保山", "楚雄", "大理",
				"东川", "个旧", "景洪", "开远", "临沧", "丽江", "六库", "潞西", "曲靖", "思茅", "文山",
				"西双版纳", "玉溪", "中甸", "昭通" });
		citiesByProvince.put("浙江", new String[] { "杭州", "安吉", "慈溪", "定海", "奉化",
				"海盐", "黄岩", "湖州", "嘉兴", "金华", "临安", "临海", "丽水", "宁波", "瓯海", "平湖",
				"千岛湖", "衢州", "江山", "瑞安", "绍兴", "嵊州", "台州", "温岭", "温州", "余姚", "舟山" });
		// Last of the 35 entries, so 海外 ends up at index 34.
		citiesByProvince.put("海外", new String[] { "美国", "英国", "法国", "瑞士", "澳洲",
				"新西兰", "加拿大", "奥地利", "韩国", "日本", "德国", "意大利", "西班牙", "俄罗斯", "泰国",
				"印度", "荷兰", "新加坡", "欧洲", "北美", "南美", "亚洲", "非洲", "大洋洲" });
		// Built after every put, so it holds all 35 keys in insertion order. It is a copy of the
		// key set taken here, so keys added to the map later do not appear in it or in the
		// spinner.
		provinceNames = new ArrayList<String>(citiesByProvince.keySet());
	}

	/**
	 * Current choice, written by setLocation and read by the getters; null until something assigns
	 * it. These fields are package-private, so any class in this package can read or set them.
	 */
	String selectedProvince;
	String selectedCity;
	private Spinner provinceSpinner;
	/**
	 * The constructor gives this spinner no adapter and leaves cityAdapter null; both are
	 * package-private so code in this package can fill them.
	 */
	Spinner citySpinner;
	private ArrayAdapter provinceAdapter;
	ArrayAdapter cityAdapter;

	public CityPicker(Context context) {
		// Lets code create the picker without XML attributes by passing null attrs to the main
		// constructor.
		this(context, null);
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = LayoutInflater.from(context);
		// attachToRoot true makes this LinearLayout the parent of the inflated views, which is
		// what lets the findViewById calls below find the two spinners.
		inflater.inflate(R.layout.city_picker, this, true);
		provinceSpinner = (Spinner) findViewById(R.id.province);
		citySpinner = (Spinner) findViewById(R.id.city);
		// Every picker's adapter wraps the same static provinceNames list, so the spinner shows
		// the provinces in table order.
		provinceAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, provinceNames);
		provinceAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provinceSpinner.setAdapter(provinceAdapter);
		// The listener receives this picker and the context, which gives it access to the
		// package-private selection fields and the city spinner.
		provinceSpinner
				.setOnItemSelectedListener(new ProvinceSelectedListener(this,
						context));
		citySpinner.setOnItemSelectedListener(new CitySelectedListener(this));
	}

	public final String getSelectedCity() {
		return selectedCity;
	}

	/**
	 * Both values are stored even when the province is not in the table. In that case the spinner
	 * keeps its current position while the getters return the given strings.
	 */
	public final void setLocation(String selectedProvince, String selectedCity) {
		this.selectedProvince = selectedProvince;
		this.selectedCity = selectedCity;
		// contains and indexOf each scan the 35-name list. For example, "上海" is found at index 1,
		// so the spinner moves to the second item.
		if (provinceNames.contains(selectedProvince)) {
			provinceSpinner.setSelection(provinceNames
					.indexOf(selectedProvince));
		}
	}

	public final String getSelectedProvince() {
		return selectedProvince;
	}
}
