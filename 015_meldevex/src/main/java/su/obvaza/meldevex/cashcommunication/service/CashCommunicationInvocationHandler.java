/*
 * Tells its ServerInvocationHandler superclass which CashCommunication methods it handles and
 * supplies two CashCommunication beans, one injected as the dictionary bean and one as the REST
 * bean. At startup, init captures the ping(IEndpoint) Method by calling it on a recording proxy,
 * stores it as the only handled method, and only then runs the superclass init.
 */
package su.obvaza.meldevex.cashcommunication.service;

import com.google.common.collect.Sets;
import com.google.common.reflect.Reflection;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import su.obvaza.meldevex.cashcommunication.CashCommunication;
import su.obvaza.meldevex.core.cashregistry.domain.IEndpoint;
import su.obvaza.meldevex.reflection.MethodDefinitionInvocationHandler;
import su.obvaza.meldevex.service.ServerInvocationHandler;

public class CashCommunicationInvocationHandler extends ServerInvocationHandler {

	@Autowired
	@Qualifier("cashCommunicationDictionary")
	private CashCommunication cashCommunicationOriginal;

	@Autowired
	@Qualifier("cashCommunicationDictionaryRest")
	private CashCommunication cashCommunicationRest;

	/**
	 * Null until init runs, and getMethods returns this field as it stands.
	 */
	private Set<Method> methods = null;

	@PostConstruct
	@Override
	public void init() {
		MethodDefinitionInvocationHandler dummyInvocationHandler = new MethodDefinitionInvocationHandler();
		// ping is called on this proxy rather than on a real bean so that getMethod can take, from
		// the handler, the Method that was invoked.
		CashCommunication dummySalesLoadProvider = Reflection
				.newProxy(CashCommunication.class, dummyInvocationHandler);
		Method pingMethod = MethodDefinitionInvocationHandler.getMethod(
				dummySalesLoadProvider.ping((IEndpoint) null),
				dummyInvocationHandler);
		methods = Sets.newHashSet(pingMethod);
		// Called after methods is set, so any call to getMethods during the superclass init sees
		// the ping set rather than null.
		super.init();
	}

	@Override
	protected Collection<Method> getMethods() {
		return methods;
	}

	@Override
	protected Object getOriginalObject() {
		return cashCommunicationOriginal;
	}

	@Override
	protected Object getRestObject() {
		return cashCommunicationRest;
	}
}
