package com.bratalin.systemtool.entity;

import com.bratalin.database.FastPage;
import com.bratalin.database.info.FastSqlInfo;
import com.bratalin.extjs.FastExtHelper;
import com.bratalin.extjs.core.FastExtEntity;
import com.bratalin.utils.FastDateUtils;
import com.bratalin.utils.FastMD5Utils;
import com.bratalin.utils.FastStringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * What the SQL and socket log entities share with the other log entities, written once for its table name.
 */
public abstract class FinalLogEntity<E extends FinalLogEntity<E>> extends FastExtEntity<E> {

	private static final long serialVersionUID = 1L;

	@Override
	public String getEntityCode() {
		return getClass().getSimpleName();
	}

	@Override
	public FastPage<E> showList(int page, int pageSize) {
		FastSqlInfo sqlInfo = toSelectSql("select t.* from " + getTableName() + " as t ");
		return selectBySql(page, pageSize, sqlInfo.getSql(), sqlInfo.toParams());
	}

	@Override
	public void setDefaultValue() {
		set("logId", FastMD5Utils.MD5To16(FastStringUtils.buildUUID()));
		set("logDateTime", FastDateUtils.getDateString());
	}

	/** Deletes rows dated keepDay+1 or more days ago, so today and the keepDay days before it stay. */
	public void clearData(int keepDay){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar minCalendar = Calendar.getInstance();
		minCalendar.add(Calendar.DATE, -(keepDay+1));
		String sqlStr = "delete from " + getTableName() + " where date_format(logDateTime,'%Y-%m-%d') <= ? ";
		String format = simpleDateFormat.format(minCalendar.getTime());
		int updateBySql = updateBySql(sqlStr, format);
		if(updateBySql > 0){
			FastExtHelper.addWaitInfo(getTableDetails()+"清除", "已成功删除"+format+"之前的"+updateBySql+"条"+ getTableDetails() + "！");
		}
	}
}
