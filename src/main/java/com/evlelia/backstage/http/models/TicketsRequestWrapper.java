/*
 * Keeps a lazily created client search for one function and re-runs it when the filter changes.
 * setQueryFilter writes the source parameter. Its callback maps empty input to "@" and copies it
 * into the query parameter. The query parameter's own callback resets and relaunches the request.
 */
package com.evlelia.backstage.http.models;

import androidx.databinding.Observable;

import com.evlelia.backstage.app.AppApplication;
import com.evlelia.backstage.http.HttpClient;
import com.evlelia.backstage.models.TicketAccess;

import io.albera.cms.http.ApiRequest;
import io.albera.cms.http.requests.Parameter;
import io.albera.cms.lifecycle.RLiveData;

import java.util.List;

public final class TicketsRequestWrapper
{

	private final long functionId;

	/** fuente original para construcción de parámetro */
	private final Parameter<String> queryParameterSource = new Parameter.Text();

	/** parametro final */
	private final Parameter<String> queryParameter = new Parameter.Text();

	private ApiRequest<List<TicketAccess>> request;

	public TicketsRequestWrapper(long functionId)
	{
		this.functionId = functionId;
		queryParameterSource.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback()
		{
			@Override
			public void onPropertyChanged(Observable sender, int propertyId)
			{
				// Null or empty filters become "@", so the query never carries an empty value.
				String value = queryParameterSource.getValue();
				if (value == null || value.isEmpty())
					value = "@";
				queryParameter.setValue(value);
			}
		});
		queryParameter.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback()
		{
			@Override
			public void onPropertyChanged(Observable sender, int propertyId)
			{
				// If getRequest has not run yet, nothing is relaunched.
				if (request != null)
				{
					request.reset();
					request.launch();
				}
			}
		});
		// The value is set only after both callbacks are registered, so the initial empty filter
		// is mapped to "@".
		queryParameterSource.setValue("");
	}

	public ApiRequest<List<TicketAccess>> getRequest()
	{
		if (request == null)
			request = HttpClient.from(AppApplication.get()).clients().index(queryParameter, functionId).withAutoLaunch();

		return request;
	}

	public RLiveData<TicketAccess> getTicketAccess(String order)
	{
		// order must be non-null, since equals is called on it.
		return getRequest().getData().find((e) -> order.equals(e.getOrder()));
	}

	public void setQueryFilter(String value)
	{
		queryParameterSource.setValue(value);
	}
}
