/*
 * getInstance stores a DataBase in the data field on first call and returns it afterward.
 */
package org.gardara.flashalert.ultis;

public class DataBase {
	private DataBase data;

	private DataBase() {

	}

	DataBase getInstance() {
		if (data == null) {
			data = new DataBase();
		}
		return data;
	}
}
