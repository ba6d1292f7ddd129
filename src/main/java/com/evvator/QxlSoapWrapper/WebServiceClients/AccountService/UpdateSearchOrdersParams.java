package com.evvator.QxlSoapWrapper.WebServiceClients.AccountService;

import com.evvator.QxlSoapWrapper.AsyncTaskResult;
import com.evvator.QxlSoapWrapper.AsyncWsCallParam;
import com.evvator.QxlSoapWrapper.Enums.ESyncStatus;
import com.evvator.QxlSoapWrapper.Types.SearchOrder;

/**
 * Holds one search order and the sync status that UpdateSearchOrders writes onto it before sending
 * it.
 */
public class UpdateSearchOrdersParams extends AsyncWsCallParam {

	/**
	 * Copied into searchOrder.Status when the task runs, replacing whatever status the order had
	 * before.
	 */
	public ESyncStatus Status;
	public SearchOrder searchOrder;

	public UpdateSearchOrdersParams(ESyncStatus _ESyncStatus, SearchOrder _searchOrder, AsyncTaskResult _obj) {
		super(_obj);
		Status = _ESyncStatus;
		searchOrder = _searchOrder;
	}

}
