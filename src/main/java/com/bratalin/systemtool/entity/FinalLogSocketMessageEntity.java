/*
 * Ties the shared log behaviour to final_log_socket_message, where the TCP listener writes one row
 * per message received or sent, pruned by getLogSocketMessageMaxKeepDay after each save and by the
 * menu job.
 */
package com.bratalin.systemtool.entity;

import com.bratalin.core.BrataLin;

public class FinalLogSocketMessageEntity extends FinalLogEntity<FinalLogSocketMessageEntity> {

	private static final long serialVersionUID = 1L;

	public static FinalLogSocketMessageEntity dao() {
		return BrataLin.getOverrides().singleInstance(FinalLogSocketMessageEntity.class);
	}

	public static FinalLogSocketMessageEntity newInstance() {
		return BrataLin.getOverrides().newInstance(FinalLogSocketMessageEntity.class);
	}

	@Override
	public String getTableName() {
		return "final_log_socket_message";
	}

	@Override
	public String getTableDetails() {
		return "系统Socket消息日志";
	}
}
