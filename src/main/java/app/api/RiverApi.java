/*
 * Retrofit calls relative to the base URL: the list of river names, and one river's flow data.
 */
package app.api;

import com.obrelix.kubi.model.FlowData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import java.util.List;

public interface RiverApi {
  @GET("rivers")
  Call<List<String>> getRivers();

  @GET("flow/{riverName}")
  Call<List<FlowData>> getFlow(@Path("riverName") String riverName);
}
