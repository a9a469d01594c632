/*
 * A native ad item that loads from the game's request JSON.
 */
package cn.norrovia.base.myinterface;

import com.eclipsesource.json.JsonObject;

public interface ULINativeAdvItem {
	void load(JsonObject gameJson);
}
