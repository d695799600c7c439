/*
 * Maps the final_log_selenium table. New rows get an id and a timestamp from setDefaultValue. The
 * entity offers paged listing through toSelectSql, lookup by logId, and getList, which builds
 * filters and ordering from caller-supplied maps. clearData deletes rows on or before a day
 * cutoff, and both its table and its notice label come from getTableName and getTableDetails.
 */
package com.bratalin.systemtool.entity;

import com.bratalin.core.BrataLin;
import com.bratalin.database.FastPage;
import com.bratalin.database.info.FastSqlInfo;
import com.bratalin.extjs.FastExtHelper;
import com.bratalin.extjs.core.FastExtEntity;
import com.bratalin.utils.FastDateUtils;
import com.bratalin.utils.FastMD5Utils;
import com.bratalin.utils.FastNumberUtils;
import com.bratalin.utils.FastStringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class FinalLogSeleniumEntity extends FastExtEntity<FinalLogSeleniumEntity> {

	private static final long serialVersionUID = 1L;

	public static FinalLogSeleniumEntity dao() {
		return BrataLin.getOverrides().singleInstance(FinalLogSeleniumEntity.class);
	}

	public static FinalLogSeleniumEntity newInstance() {
		return BrataLin.getOverrides().newInstance(FinalLogSeleniumEntity.class);
	}


	@Override
	public String getTableName() {
		return "final_log_selenium";
	}

	@Override
	public String getTableDetails() {
		return "系统WebDriver日志";
	}

    @Override
    public String getEntityCode() {
        // Uses the runtime class, so a subclass reports its own simple name.
        return getClass().getSimpleName();
    }

	@Override
	public FastPage<FinalLogSeleniumEntity> showList(int page, int pageSize) {
		String sqlStr =
		"select " +
		"t.* " +
		"from final_log_selenium as t ";

				
		FastSqlInfo sqlInfo = toSelectSql(sqlStr);
		return selectBySql(page, pageSize, sqlInfo.getSql(), sqlInfo.toParams());
	}

	@Override
	public void setDefaultValue() {
		set("logId", FastMD5Utils.MD5To16(FastStringUtils.buildUUID()));
		set("logDateTime", FastDateUtils.getDateString());
	}

	@Override
	public void convertValue() {
		super.convertValue();
	}

	public FinalLogSeleniumEntity getDetails(String logId) {
		// linkColumns holds a single entry, so the join yields "t.*" and the query reads every
		// column of final_log_selenium.
		List<String> linkColumns = new ArrayList<>();
		linkColumns.add("t.*");
		
		String sqlStr =
				"select " + FastStringUtils.join(linkColumns,",") + " from final_log_selenium as t " +
						" where t.logId = ? " +
						" " +
						"";

		
		// logId is bound as a parameter, and the first matching row is returned.
		return selectFirstBySql(sqlStr, logId);
	}

	public FastPage<FinalLogSeleniumEntity> getList(int page, int pageSize, Map<String, Object> where, Map<String, Object> sort) {
		List<String> linkColumns = new ArrayList<>();
		linkColumns.add("t.*");
		
		StringBuilder sqlStr = new StringBuilder(
				"select " + FastStringUtils.join(linkColumns,",") + " from final_log_selenium as t " +
						" where 1=1 " );

		
		List<Object> values = new ArrayList<>();
		if(where!=null){
			for (String key : where.keySet()) {
				// Keys that start with ^ are skipped and add no filter.
				if(key.startsWith("^")){
					continue;
				}
				// column names are written into the SQL, so only plain identifiers are accepted
				if(!key.matches("\\w+")){
					continue;
				}
				Object value = where.get(key);
				// Numbers are compared with =, and other values are wrapped in % for a LIKE
				// substring match. For example, {step: 3, action: "click"} adds " and t.step = ? "
				// bound to 3 and " and t.action like ? " bound to "%click%".
				if(FastNumberUtils.isNumber(value)){
					sqlStr.append(" and t.").append(key).append(" = ? ");
					values.add(value);
				}else{
					sqlStr.append(" and t.").append(key).append(" like ? ");
					values.add("%"+value+"%");
				}
			}
		}
		if(sort!=null){
			List<String> sortKeys = new ArrayList<>();
			for (String key : sort.keySet()) {
				if(key.startsWith("^")){
					continue;
				}
				String direction = String.valueOf(sort.get(key));
				// Only identifier keys with an asc or desc value, in any case, reach the order by.
				// For example, {logDateTime: "asc", bad: "sideways"} keeps only " t.logDateTime
				// asc".
				if(!key.matches("\\w+") || !(direction.equalsIgnoreCase("asc") || direction.equalsIgnoreCase("desc"))){
					continue;
				}
				sortKeys.add(" t."+key+" "+direction);
			}
			// With no valid sort entries, no order by is added.
			if(sortKeys.size()>0){
				sqlStr.append(" order by ").append(FastStringUtils.join(sortKeys,","));
			}
		}
		FastPage<FinalLogSeleniumEntity> pageList = selectBySql(page, pageSize, sqlStr.toString(), values);
		for (FinalLogSeleniumEntity entity : pageList.getList()) {
		}
		return pageList;
	}


	public void clearData(int keepDay){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar minCalendar = Calendar.getInstance();
		// Going back keepDay+1 days puts the cutoff one day before the oldest day that is kept.
		// keepDay 15 with today as day D deletes rows dated D-16 and earlier, and keepDay 0 keeps
		// only today's rows.
		minCalendar.add(Calendar.DATE, -(keepDay+1));
		// date_format turns logDateTime into yyyy-MM-dd text, which sorts in date order against
		// the formatted cutoff.
		String sqlStr = "delete from " + getTableName() + " where date_format(logDateTime,'%Y-%m-%d') <= ? ";
		String format = simpleDateFormat.format(minCalendar.getTime());
		int updateBySql = updateBySql(sqlStr, format);
		// A notice is queued only when the delete removed at least one row.
		if(updateBySql > 0){
			FastExtHelper.addWaitInfo(getTableDetails()+"清除", "已成功删除"+format+"之前的"+updateBySql+"条"+ getTableDetails() + "！");
		}
	}
}
