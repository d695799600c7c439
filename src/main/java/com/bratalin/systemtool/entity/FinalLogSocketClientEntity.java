/*
 * Ties the shared log behaviour to the final_log_socket_client table, whose rows the TCP listener
 * adds on open and deletes on close; the menu's clearing job does not prune it.
 */
package com.bratalin.systemtool.entity;

import com.bratalin.core.BrataLin;

public class FinalLogSocketClientEntity extends FinalLogEntity<FinalLogSocketClientEntity> {

	private static final long serialVersionUID = 1L;

	public static FinalLogSocketClientEntity dao() {
		return BrataLin.getOverrides().singleInstance(FinalLogSocketClientEntity.class);
	}

	public static FinalLogSocketClientEntity newInstance() {
		return BrataLin.getOverrides().newInstance(FinalLogSocketClientEntity.class);
	}

	@Override
	public String getTableName() {
		return "final_log_socket_client";
	}

	@Override
	public String getTableDetails() {
		return "系统Socket客户端";
	}
}
