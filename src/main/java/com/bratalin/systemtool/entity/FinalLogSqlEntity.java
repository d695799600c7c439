/*
 * Ties the shared log behaviour to final_log_sql, which FastSqlListener fills with each statement
 * and its parameters; dao gives the shared instance, newInstance a new row to fill.
 */
package com.bratalin.systemtool.entity;

import com.bratalin.core.BrataLin;

public class FinalLogSqlEntity extends FinalLogEntity<FinalLogSqlEntity> {

	private static final long serialVersionUID = 1L;

	public static FinalLogSqlEntity dao() {
		return BrataLin.getOverrides().singleInstance(FinalLogSqlEntity.class);
	}

	public static FinalLogSqlEntity newInstance() {
		return BrataLin.getOverrides().newInstance(FinalLogSqlEntity.class);
	}

	@Override
	public String getTableName() {
		return "final_log_sql";
	}

	@Override
	public String getTableDetails() {
		return "系统SQL日志";
	}
}
