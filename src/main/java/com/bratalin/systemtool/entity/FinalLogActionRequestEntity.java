/*
 * Maps the final_log_action_request table as an entity. The static helpers get instances through
 * BrataLin's overrides, and setDefaultValue fills an id and a timestamp. showList pages over the
 * whole table, and clearData deletes rows older than a retention window given in days.
 */
package com.bratalin.systemtool.entity;

import com.bratalin.core.BrataLin;
import com.bratalin.database.FastPage;
import com.bratalin.database.info.FastSqlInfo;
import com.bratalin.extjs.FastExtHelper;
import com.bratalin.extjs.core.FastExtEntity;
import com.bratalin.utils.FastDateUtils;
import com.bratalin.utils.FastMD5Utils;
import com.bratalin.utils.FastStringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FinalLogActionRequestEntity extends FastExtEntity<FinalLogActionRequestEntity> {

	private static final long serialVersionUID = 1L;

	public static FinalLogActionRequestEntity dao() {
		return BrataLin.getOverrides().singleInstance(FinalLogActionRequestEntity.class);
	}

	public static FinalLogActionRequestEntity newInstance() {
		return BrataLin.getOverrides().newInstance(FinalLogActionRequestEntity.class);
	}


	@Override
	public String getTableName() {
		return "final_log_action_request";
	}

	@Override
	public String getTableDetails() {
		return "系统请求日志";
	}

    @Override
    public String getEntityCode() {
        return getClass().getSimpleName();
    }

	@Override
	public FastPage<FinalLogActionRequestEntity> showList(int page, int pageSize) {
		String sqlStr =
		"select " +
		"t.* " +
		"from final_log_action_request as t ";

				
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

	public void clearData(int keepDay){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar minCalendar = Calendar.getInstance();
		// Moving back keepDay+1 days makes the cutoff the newest day to delete. With keepDay 15
		// and today as day D, the cutoff is D-16, so rows dated D-15 through D are kept. With
		// keepDay 0, only today's rows are kept.
		minCalendar.add(Calendar.DATE, -(keepDay+1));
		// date_format cuts logDateTime down to yyyy-MM-dd text, which compares in date order
		// against the cutoff string.
		String sqlStr = "delete from final_log_action_request where date_format(logDateTime,'%Y-%m-%d') <= ? ";
		String format = simpleDateFormat.format(minCalendar.getTime());
		int updateBySql = updateBySql(sqlStr, format);
		// A notice is queued only when at least one row was deleted.
		if(updateBySql > 0){
			FastExtHelper.addWaitInfo("系统请求日志清除", "已成功删除"+format+"之前的"+updateBySql+"条系统请求日志！");
		}
	}
}
