package com.torbetix.apiwrapper.cli;

import com.torbetix.apiwrapper.AbstractAPIWrapper;
import com.torbetix.apiwrapper.utils.UserAgent;
import com.torbetix.apiwrapper.wrappers.AdminAPIWrapper;
import com.torbetix.apiwrapper.wrappers.ArcherAPIWrapper;
import com.torbetix.apiwrapper.wrappers.MitigationAPIWrapper;
import com.torbetix.apiwrapper.wrappers.ResultsAPIWrapper;
import com.torbetix.apiwrapper.wrappers.UploadAPIWrapper;
import com.torbetix.http.WebClient;
import com.torbetix.parser.CommandLineParser;
import com.torbetix.parser.CommandLineParserSettings;
import com.torbetix.parser.annotations.Option;
import com.torbetix.parser.exceptions.ParseException;
import com.torbetix.parser.options.CommandLineOptionsBase;
import com.torbetix.util.lang.StringUtility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.bind.DatatypeConverter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * The TorbetixCommand class is the main entry point for the application.
 */
public final class TorbetixCommand {

	//****************************************
	// Auxiliary Classes
	//****************************************
	/**
	 * The Action enumeration defines the action associated with the various
	 * commands supported by the Java API wrapper.
	 */
	public enum Action {
		/**
		 * These names also appear as plain strings in the requiredBy and optionalBy lists of
		 * Options. Renaming a constant means updating those strings as well as switchOptions.
		 */
		BeginPreScan,
		BeginScan,
		CreateApp,
		CreateBuild,
		DeleteApp,
		DeleteBuild,
		GetAppInfo,
		GetAppList,
		GetBuildInfo,
		GetBuildList,
		GetFileList,
		GetPolicyList,
		GetPreScanResults,
		GetVendorList,
		RemoveFile,
		UpdateApp,
		UpdateBuild,
		UploadFile,
		DetailedReport,
		GetAppBuilds,
		GetCallStacks,
		SummaryReport,
		ThirdPartyReport,
		CreateTeam,
		CreateUser,
		DeleteTeam,
		DeleteUser,
		GetCurriculumList,
		GetTeamList,
		GetTrackList,
		GetUserInfo,
		GetUserList,
		UpdateTeam,
		UpdateUser,
		Archer,
		GenerateArcherReport,
		DownloadArcherReport,
		GetMitigationInfo,
		UpdateMitigationInfo,
		AllDetailedReports,
		PassFail,
		SwitchToSaml,
		UploadAndScan,
		UploadAndScanByAppId
	}
	
	/**
	 * The Business_Criticality enumeration defines the value of the 
	 * business_criticality command-line argument for the CreateApp action.
	 */
	public enum Business_Criticality {
		/**
		 * APICallText gives the text sent to the API. Constants without it, such as High, are sent
		 * as their own name, so renaming such a constant changes the value the service receives.
		 */
		@APICallText("Very High")
		VeryHigh,
		High,
		Medium,
		Low,
		@APICallText("Very Low")
		VeryLow
	}

	/**
	 * The Format enumeration defines the value of the format command-line
	 * argument, which selects the output format of a report.
	 */
	public enum Format {
		xml,
		pdf,
		csv,
		text
	}
	
	/**
	 * The Lifecycle_Stage enumeration defines the value of the lifecycle_stage
	 * command-line argument for the CreateBuild action.
	 */
	public enum Lifecycle_Stage {
		@APICallText("Not Specified")
		NotSpecified,
		@APICallText("In Development (pre-Alpha)")
		InDevelopmentPreAlpha,
		@APICallText("Internal or Alpha Testing")
		InternalOrAlphaTesting,
		@APICallText("External or Beta Testing")
		ExternalOrBetaTesting,
		@APICallText("Deployed (In production and actively developed)")
		DeployedInProductionAndActivelyDeveloped,
		@APICallText("Maintenance (only bug fixes)")
		MaintenanceOnlyBugFixes,
		@APICallText("Cannot Disclose")
		CannotDisclose
	}

	/**
	 * The Origin enumeration defines the value of the origin
	 * command-line argument for the CreateApp action.
	 */
	public enum Origin {
		@APICallText("Not Specified")
		NotSpecified,
		@APICallText("3rd party library")
		ThirdPartyLibrary,
		@APICallText("Purchased Application")
		PurchasedApplication,
		Contractor,
		@APICallText("Internally Developed")
		InternallyDeveloped,
		@APICallText("Open Source")
		OpenSource,
		@APICallText("Outsourced Team")
		OutsourcedTeam
	}

	/**
	 * The App_Type enumeration defines the value of the apptype
	 * command-line argument for the CreateApp action.
	 */
	public enum App_Type {
		@APICallText("Not Specified")
		NotSpecified,
		@APICallText("Application Design/Construction/IDE/Analysis")
		ApplicationDesignConstructionIDEAnalysis,
		@APICallText("Application Life-Cycle Management")
		ApplicationLifeCycleManagement,
		@APICallText("Application Server/Integration Server")
		ApplicationServerIntegrationServer,
		@APICallText("Back-Office Enterprise")
		BackOfficeEnterprise,
		CRM,
		@APICallText("Collaboration/Groupware/Messaging")
		CollaborationGroupwareMessaging,
		Consumer,
		@APICallText("Content Management/Authoring")
		ContentManagementAuthoring,
		Engineering,
		@APICallText("Enterprise Resource Planning")
		EnterpriseResourcePlanning,
		@APICallText("Information Access/Delivery/Mining/Portal")
		InformationAccessDeliveryMiningPortal,
		@APICallText("Information/Data Management/Database")
		InformationDataManagementDatabase,
		@APICallText("Middleware/Message-oriented/Transaction")
		MiddlewareMessageOrientedTransaction,
		@APICallText("Network Management")
		NetworkManagement,
		Networking,
		Other,
		@APICallText("Other Development Tools")
		OtherDevelopmentTools,
		Security,
		@APICallText("ServerWare/Clustering/Web/VM")
		ServerWareClusteringWebVM,
		Storage,
		@APICallText("System-Level Software")
		SystemLevelSoftware,
		@APICallText("Systems Management")
		SystemsManagement,
		@APICallText("Testing Tools")
		TestingTools
	}

	/**
	 * The Deployment_Type enumeration defines the value of the deploymenttype
	 * command-line argument for the CreateApp action.
	 */
	public enum Deployment_Type {
		@APICallText("Not Specified")
		NotSpecified,
		@APICallText("Web Based")
		WebBased,
		@APICallText("Enterprise Application Enhancement")
		EnterpriseApplicationEnhancement,
		@APICallText("Client/Server")
		ClientServer,
		Mobile,
		@APICallText("Stand Alone")
		StandAlone
	}
	
	/**
	 * The Industry enumeration defines the value of the industry
	 * command-line argument for the CreateApp action.
	 */
	public enum Industry {
		@APICallText("Not Specified")
		NotSpecified,
		Aerospace,
		Agriculture,
		Apparel,
		@APICallText( "Automotive and Transport")
		AutomotiveAndTransport,
		Banking,
		Beverages,
		Biotechnology,
		@APICallText( "Business Services")
		BusinessServices,
		@APICallText( "Charitable Organizations")
		CharitableOrganizations,
		Chemicals,
		Communications,
		@APICallText( "Computer Hardware")
		ComputerHardware,
		Software,
		Consulting,
		Construction,
		@APICallText( "Consumer Products Manufacturers")
		ConsumerProductsManufacturers,
		@APICallText( "Consumer Services")
		ConsumerServices,
		@APICallText( "Cultural Institutions")
		CulturalInstitutions, 		
		Education,
		Electronics,
		Energy,		
		Engineering,
		Environmental,
		Finance,
		@APICallText( "Food & Beverage")   
		FoodAndBeverage,		
		Foundations,
		Government,
		Healthcare,
		Hospitality,
		Manufacturing,
		Insurance,
		Recreation,
		Machinery,
		@APICallText( "Media & Entertainment")
		MediaAndEntertainment,
		@APICallText( "Membership Organizations")
		MembershipOrganizations,
		@APICallText( "Metals and Mining")
		MetalsAndMining,
		Pharmaceuticals,
		@APICallText( "Real Estate")
		RealEstate,
		Retail,
		@APICallText( "Security Products and Services")
		SecurityProductsAndServices,
		Technology,
		@APICallText( "Telecommunications Equipment")
		TelecommunicationsEquipment,
		Telecommunications,
		Transportation,
		Other,
		Utilities
	}
	
	/**
	 * The Mitigation_Action enumeration defines the value of the mitigation_action
	 * command-line argument for the UpdateMitigationInfo action.
	 */
	public enum Mitigation_Action {
		/**
		 * These have no APICallText, so the lower-case names, for example "fp", are sent
		 * unchanged.
		 */
		comment,
		fp,
		appdesign,
		osenv,
		netenv,
		rejected,
		accepted
	}

	/**
	 * The TrueOrFalse enumeration defines a Boolean command-line argument value.
	 */
	public enum TrueOrFalse {
		/**
		 * Sent through APICallText.Reader as "True" or "False".
		 */
		True,
		False
	}

	/**
	 * The Platform enumeration defines the value of the platform
	 * command-line argument for the CreateBuild action.
	 */
	public enum Platform {
		@APICallText("Not Specified")
		NotSpecified,
		Windows,
		Solaris,
		Linux,
		Java,
		@APICallText("Windows Mobile")
		WindowsMobile,
		J2ME,
		ColdFusion,
		PHP,
		Android,
		iOS,
		Ruby
		
	}
	
	/**
	 * The Options class defines the command-line options supported by the
	 * Torbetix Java API wrapper.
	 */
	public final static class Options extends CommandLineOptionsBase {
		@Option(longName="action", parseOnce = true, displayEnumOptions = true, required = true)
		public Action _action = null;
		private static final String ACTION = "action";
		@Option(longName="api1", parseOnce = true, helpText = "API one", mutuallyExclusiveSet = "vuser_set")
		public String _api1 = null;
		private static final String API1 = "api1";
		@Option(longName="api2", parseOnce = true, helpText = "API two", mutuallyExclusiveSet = "vpassword_set")
		public String _api2 = null;
		private static final String API2 = "api2";
		@Option(longName="api3", parseOnce = true, helpText = "API three", mutuallyExclusiveSet = "puser_set")
		public String _api3 = null;
		private static final String API3 = "api3";
		@Option(longName="api4", parseOnce = true, helpText = "API four", mutuallyExclusiveSet = "ppassword_set")
		public String _api4 = null;
		private static final String API4 = "api4";
		@Option(longName="appid", helpText = "Application ID", requiredBy = { "action", "BeginPreScan", "BeginScan", "CreateBuild", "DeleteApp", "DeleteBuild", "GetAppInfo", "GetBuildInfo", "GetBuildList", "GetFileList", "GetPreScanResults", "RemoveFile", "UpdateApp", "UpdateBuild", "UploadFile", "UploadAndScanByAppId" }, optionalBy = { "action", "Archer", "GenerateArcherReport" } )
		public String _app_id = null;
		private static final String APP_ID = "appid";
		@Option(longName="appname", helpText = "Application Name", requiredBy = { "action", "CreateApp", "PassFail", "UploadAndScan" }, optionalBy = { "action", "UpdateApp" } )
		public String _app_name = null;
		private static final String APP_NAME = "appname";
		@Option(longName="apptype", displayEnumOptions = true, optionalBy = { "action", "CreateApp", "UpdateApp" })
		public App_Type _app_type = null;
		private static final String APP_TYPE = "apptype";
		@Option(longName="archerappname", helpText = "Archer Application Name", optionalBy = { "action", "CreateApp", "UpdateApp" })
		public String _archer_app_name = null;
		private static final String ARCHER_APP_NAME = "archerappname";
		@Option(longName="buildid", helpText = "Build ID", requiredBy = { "action", "DetailedReport", "GetCallStacks", "SummaryReport", "ThirdPartyReport", "GetMitigationInfo", "UpdateMitigationInfo" }, optionalBy = { "action", "GetBuildInfo", "GetFileList", "GetPreScanResults", "UpdateBuild" } )
		public String _build_id = null;
		private static final String BUILD_ID = "buildid";
		/**
		 * Defaults to VeryHigh when left out, which UploadAndScan relies on when it creates a
		 * profile.
		 */
		@Option(longName="criticality", customDefaultValue="VeryHigh", displayEnumOptions = true, requiredBy = { "action", "CreateApp", "UpdateApp" }, optionalBy = { "action", "UploadAndScan" } )
		public Business_Criticality _business_criticality = null;
		private static final String BUSINESS_CRITICALITY = "criticality";
		@Option(longName="businessowner", helpText = "Business Owner", optionalBy = { "action", "CreateApp", "UpdateApp" }	)
		public String _business_owner = null;
		private static final String BUSINESS_OWNER = "businessowner";
		@Option(longName="businessowneremail", helpText = "Business Owner's e-mail address", optionalBy = { "action", "CreateApp", "UpdateApp" })
		public String _business_owner_email = null;
		private static final String BUSINESS_OWNER_EMAIL = "businessowneremail";
		@Option(longName="businessunit", helpText = "Business Unit", optionalBy = { "action", "CreateApp", "UpdateApp" })
		public String _business_unit = null;
		private static final String BUSINESS_UNIT = "businessunit";
		@Option(longName="comment", helpText = "Comment", requiredBy = { "action", "UpdateMitigationInfo" } )
		public String _comment = null;
		private static final String COMMENT = "comment";
		@Option(longName="createprofile", helpText = "True to create a new application profile", requiredBy = { "action", "UploadAndScan" } )
		public TrueOrFalse _create_profile = null;
		private static final String CREATE_PROFILE = "createprofile";
		@Option(longName="customfieldname", helpText = "Custom field name", optionalBy = { "action", "UpdateApp" } )
		public String _custom_field_name = null;
		private static final String CUSTOM_FIELD_NAME = "customfieldname";
		@Option(longName="customfieldvalue", helpText = "Custom field value", optionalBy = { "action", "UpdateApp" } )
		public String _custom_field_value = null;
		private static final String CUSTOM_FIELD_VALUE = "customfieldvalue";
		@Option(longName="custom5", helpText = "Custom five", optionalBy = { "action", "GetUserList", "UpdateUser" } )
		public String _custom_five = null;
		private static final String CUSTOM_FIVE = "custom5";
		@Option(longName="custom4", helpText = "Custom four", optionalBy = { "action", "GetUserList", "UpdateUser" } )
		public String _custom_four = null;
		private static final String CUSTOM_FOUR = "custom4";
		@Option(longName="customid", helpText = "Custom ID", mutuallyExclusiveSet = "user_set", requiredBy = { "action", "DeleteUser", "GetUserInfo", "UpdateUser" }, optionalBy = { "action", "GetUserList" } )
		public String _custom_id = null;
		private static final String CUSTOM_ID = "customid";
		@Option(longName="custom1", helpText = "Custom one", optionalBy = { "action", "GetUserList", "UpdateUser" } )
		public String _custom_one = null;
		private static final String CUSTOM_ONE = "custom1";
		@Option(longName="custom3", helpText = "Custom three", optionalBy = { "action", "GetUserList", "UpdateUser" } )
		public String _custom_three = null;
		private static final String CUSTOM_THREE = "custom3";
		@Option(longName="custom2", helpText = "Custom two", optionalBy = { "action", "GetUserList", "UpdateUser" } )
		public String _custom_two = null;
		private static final String CUSTOM_TWO = "custom2";
		@Option(longName="debug", parseOnce = true, helpText = "Turn on debug messages")
		public boolean _debug = false;
		private static final String DEBUG = "debug";
		@Option(longName="deploymenttype", displayEnumOptions = true, optionalBy = { "action", "CreateApp", "UpdateApp" } )
		public Deployment_Type _deployment_type = null;
		private static final String DEPLOYMENT_TYPE = "deploymenttype";
		@Option(longName="description", helpText = "Description", optionalBy = { "action", "CreateApp", "UpdateApp" } )
		public String _description = null;
		private static final String DESCRIPTION = "description";
		@Option(longName="elearningcurriculum", helpText = "eLearning Curriculum", optionalBy = { "action", "GetUserList", "UpdateUser" } )
		public String _elearning_curriculum = null;
		private static final String ELEARNING_CURRICULUM = "elearningcurriculum";
		@Option(longName="elearningmanager", helpText = "eLearning Manager", optionalBy = { "action", "GetUserList", "UpdateUser" } )
		public String _elearning_manager = null;
		private static final String ELEARNING_MANAGER = "elearningmanager";
		@Option(longName="elearningtrack", helpText = "eLearning Track", optionalBy = { "action", "GetUserList", "UpdateUser" } )
		public String _elearning_track = null;
		private static final String ELEARNING_TRACK = "elearningtrack";
		@Option(longName="emailaddress", helpText = "E-mail address", requiredBy = { "action", "CreateUser" }, optionalBy = { "action", "GetUserList", "UpdateUser" } )
		public String _email_address = null;
		private static final String EMAIL_ADDRESS = "emailaddress";
		/**
		 * Kept as an array because the UploadAndScan actions accept several files or folders.
		 * uploadFiles also reuses index 0 for each single upload.
		 */
		@Option(longName="filepath", inputPath = true, helpText = "Filepath or folderpath of the file or directory to upload. (If the last character is a backslash it needs to be escaped: \\\\)", requiredBy = { "action", "UploadFile", "UploadAndScan", "UploadAndScanByAppId" } )
		public String[] _file = null;
		private static final String FILE = "filepath";
		@Option(longName="fileid", helpText = "File ID", requiredBy = { "action", "RemoveFile" } )
		public String _file_id = null;
		private static final String FILE_ID = "fileid";
		@Option(longName="firstname", helpText = "First Name", requiredBy = { "action", "CreateUser" }, optionalBy = { "action", "GetUserList", "UpdateUser" } )
		public String _first_name = null;
		private static final String FIRST_NAME = "firstname";
		@Option(longName="flawid", helpText = "Flaw ID", requiredBy = { "action", "GetCallStacks" } )
		public String _flaw_id = null;
		private static final String FLAW_ID = "flawid";
		@Option(longName="flawidlist", helpText = "Comma-separated list of module flaw IDs", requiredBy = { "action", "GetMitigationInfo", "UpdateMitigationInfo" } )
		public String _flaw_id_list = null;
		private static final String FLAW_ID_LIST = "flawidlist";
		/**
		 * Defaults to xml, which printReport writes unchanged. Only csv also has a text
		 * conversion.
		 */
		@Option(longName="format", customDefaultValue="xml", displayEnumOptions = true, requiredBy = { "action", "ThirdPartyReport" }, optionalBy = { "~action", "ThirdPartyReport" } )
		public Format _format = null;
		private static final String FORMAT = "format";
		@Option(longName="fromdate", helpText = "From Date", optionalBy = { "action", "Archer", "GenerateArcherReport" } )
		public String _from_date = null;
		private static final String FROM_DATE = "fromdate";
		@Option(longName="help", parseOnce = true, helpText = "Display this message")
		public boolean _help = false;
		private static final String HELP = "help";
		@Option(longName="industry", displayEnumOptions = true, optionalBy = { "action", "CreateApp", "UpdateApp" } )
		public Industry _industry = null;
		private static final String INDUSTRY = "industry";
		@Option(longName="inputfilepath", parseOnce=true, inputPath=true, overridesRules=true, helpText = "The filepath of the csv file from which to read additional command-line arguments", optionalBy = { "~action", "GetAppList", "GetPolicyList", "GetVendorList", "GetAppBuilds", "GetCurriculumList", "GetTeamList", "GetTrackList", "GetUserList" } )
		public String _input_filepath = null;
		private static final String INPUT_FILEPATH = "inputfilepath";
		@Option(longName="iselearningmanager", helpText = "True if eLearning manager", optionalBy = { "action", "GetUserList", "UpdateUser" } )
		public TrueOrFalse _is_elearning_manager = null;
		private static final String IS_ELEARNING_MANAGER = "iselearningmanager";
		@Option(longName="issamluser", helpText = "True if SAML user", optionalBy = { "action", "GetUserList", "UpdateUser" } )
		public TrueOrFalse _is_saml_user = null;
		private static final String IS_SAML_USER = "issamluser";
		@Option(longName="keepelearningactive", helpText = "True to keep eLearning Active", optionalBy = { "action", "GetUserList", "UpdateUser" } )
		public TrueOrFalse _keep_elearning_active = null;
		private static final String KEEP_ELEARNING_ACTIVE = "keepelearningactive";
		@Option(longName="lastname", helpText = "Last Name", requiredBy = { "action", "CreateUser" }, optionalBy = { "action", "GetUserList", "UpdateUser" } )
		public String _last_name = null;
		private static final String LAST_NAME = "lastname";
		@Option(longName="launchdate", helpText = "Launch date", optionalBy = { "action", "CreateBuild", "UpdateBuild" } )
		public String _launch_date = null;
		private static final String LAUNCH_DATE = "launchdate";
		@Option(longName="lifecyclestage", displayEnumOptions = true, optionalBy = { "action", "CreateBuild", "UpdateBuild" } )
		public Lifecycle_Stage _lifecycle_stage = null;
		private static final String LIFECYCLE_STAGE = "lifecyclestage";
		@Option(longName="lifecyclestageid", helpText = "Lifecycle stage id", optionalBy = { "action", "CreateBuild" } )
		public String _lifecycle_stage_id = null;
		private static final String LIFECYCLE_STAGE_ID = "lifecyclestageid";
		@Option(longName="logfilepath", parseOnce=true, outputPath=true, helpText = "The filepath of the file where informational and error messages will be logged. If the file already exists new data will be appended.", optionalBy = "action" )
		public String _log_filepath = null;
		private static final String LOG_FILEPATH = "logfilepath";
		@Option(longName="loginaccounttype", helpText = "Login Account Type", optionalBy = { "action", "GetUserList", "UpdateUser" } )
		public String _login_account_type = null;
		private static final String LOGIN_ACCOUNT_TYPE = "loginaccounttype";
		@Option(longName="loginenabled", helpText = "True if Login is enabled.", optionalBy = { "action", "GetUserList", "UpdateUser" } )
		public TrueOrFalse _login_enabled = null;
		private static final String LOGIN_ENABLED = "loginenabled";
		@Option(longName="members", helpText = "Members", optionalBy = { "action", "CreateTeam", "UpdateTeam" } )
		public String _members = null;
		private static final String MEMBERS = "members";
		@Option(longName="mitigationaction", displayEnumOptions = true, requiredBy = { "action", "UpdateMitigationInfo" } )
		public Mitigation_Action _mitigation_action = null;
		private static final String MITIGATION_ACTION = "mitigationaction";
		@Option(longName="modules", helpText = "Comma-separated list of module IDs", mutuallyExclusiveSet = "modules_set", requiredBy = { "action", "BeginScan" } )
		public String _modules = null;
		private static final String MODULES = "modules";
		@Option(longName="newcustomid", helpText = "New Custom ID", optionalBy = { "action", "UpdateUser" } )
		public String _new_custom_id = null;
		private static final String NEW_CUSTOM_ID = "newcustomid";
		@Option(longName="origin", displayEnumOptions = true, optionalBy = { "action", "CreateApp", "UpdateApp" } )
		public Origin _origin = null;
		private static final String ORIGIN = "origin";
		@Option(longName="outputfilepath", outputPath=true, helpText = "Output filepath", requiredBy = { "action", "ThirdPartyReport", "DetailedReport", "SummaryReport" } )
		public String _output_filepath = null;
		private static final String OUTPUT_FILEPATH = "outputfilepath";
		@Option(longName="outputfolderpath", outputPath=true, helpText = "Output folderpath. (If the last character is a backslash it needs to be escaped: \\\\)", requiredBy = { "action", "AllDetailedReports" } )
		public String _output_folderpath = null;
		private static final String OUTPUT_FOLDERPATH = "outputfolderpath";
		@Option(longName="period", helpText = "Period", optionalBy = { "action", "Archer", "GenerateArcherReport" } )
		public String _period = null;
		private static final String PERIOD = "period";
		@Option(longName="phone", helpText = "Phone", optionalBy = { "action", "GetUserList", "UpdateUser" } )
		public String _phone = null;
		private static final String PHONE = "phone";
		@Option(longName="phost", parseOnce = true, helpText = "Proxy host", optionalBy = "action" )
		public String _phost = null;
		private static final String PHOST = "phost";
		@Option(longName="platform", displayEnumOptions = true, optionalBy = { "action", "CreateBuild" } )
		public Platform _platform = null;
		private static final String PLATFORM = "platform";
		@Option(longName="platformid", helpText = "Platform id", optionalBy = { "action", "CreateBuild" } )
		public String _platform_id = null;
		private static final String PLATFORM_ID = "platformid";
		@Option(longName="policy", helpText = "Policy", optionalBy = { "action", "CreateApp", "UpdateApp" } )
		public String _policy = null;
		private static final String POLICY = "policy";
		@Option(longName="ppassword", parseOnce = true, helpText = "Proxy password", mutuallyExclusiveSet = "ppassword_set", optionalBy = "action" )
		public String _ppassword = null;
		private static final String PPASSWORD = "ppassword";
		@Option(longName="pport", parseOnce = true, helpText = "Proxy port", optionalBy = "action" )
		public String _pport = null;
		private static final String PPORT = "pport";
		@Option(longName="puser", parseOnce = true, helpText = "Proxy user", mutuallyExclusiveSet = "puser_set", optionalBy = "action" )
		public String _puser = null;
		private static final String PUSER = "puser";
		@Option(longName="requirestoken", helpText = "True if the user requires token", optionalBy = { "action", "GetUserList", "UpdateUser" } )
		public TrueOrFalse _requires_token = null;
		private static final String REQUIRES_TOKEN = "requirestoken";
		@Option(longName="roles", helpText = "Comma-delimited list. Case-sensitive. You can filter on theses human user roles: Administrator, Creator, Executive, Mitigation Approver, Policy Administrator, Reviewer, Security Lead, Submitter, Security Insights, eLearning.", requiredBy = { "action", "CreateUser" }, optionalBy = { "action", "GetUserList", "UpdateUser" } )
		public String _roles = null;
		private static final String ROLES = "roles";
		@Option(longName="toplevel", helpText = "True if you want to ensure that the scan completes even though there are non-fatal errors, such as unsupported frameworks.", mutuallyExclusiveSet = "modules_set", requiredBy = { "action", "BeginScan" } )
		public TrueOrFalse _scan_all_top_level_modules = null;
		private static final String SCAN_ALL_TOP_LEVEL_MODULES = "toplevel";
		@Option(longName="scantype", helpText = "Scan Type", optionalBy = { "action", "Archer", "GenerateArcherReport" } )
		public String _scan_type = null;
		private static final String SCAN_TYPE = "scantype";
		@Option(longName="tags", helpText = "Tags", optionalBy = { "action", "CreateApp", "UpdateApp" } )
		public String _tags = null;
		private static final String TAGS = "tags";
		@Option(longName="teamid", helpText = "Team ID", requiredBy = { "action", "DeleteTeam", "UpdateTeam" } )
		public String _team_id = null;
		private static final String TEAM_ID = "teamid";
		@Option(longName="teamname", helpText = "Team Name", requiredBy = { "action", "CreateTeam" }, optionalBy = { "action", "UpdateTeam" } )
		public String _team_name = null;
		private static final String TEAM_NAME = "teamname";		
		@Option(longName="teams", helpText = "Comma-separated list of team names", optionalBy = { "action", "CreateApp", "UpdateApp", "GetUserList", "UpdateUser" } )
		public String _teams = null;
		private static final String TEAMS = "teams";		
		@Option(longName="todate", helpText = "To date", optionalBy = { "action", "Archer", "GenerateArcherReport" } )
		public String _to_date = null;
		private static final String TO_DATE = "todate";
		@Option(longName="token", helpText = "Token associated with the archer report", optionalBy = { "action", "DownloadArcherReport" } )
		public String _token = null;
		private static final String TOKEN = "token";
		@Option(longName="username", helpText = "User name", mutuallyExclusiveSet = "user_set", requiredBy = { "action", "DeleteUser", "GetUserInfo", "UpdateUser" } )
		public String _username = null;
		private static final String USERNAME = "username";
		@Option(longName="vendorid", helpText = "Vendor ID", optionalBy = { "action", "CreateApp" } )
		public String _vendor_id = null;
		private static final String VENDOR_ID = "vendorid";
		@Option(longName="version", helpText = "The name or version number of the new or updated build", requiredBy = { "action", "CreateBuild", "UploadAndScan", "UploadAndScanByAppId" }, optionalBy = { "action", "UpdateBuild" } )
		public String _version = null;
		private static final String VERSION = "version";
		@Option(longName="vpassword", parseOnce = true, helpText = "Torbetix password", mutuallyExclusiveSet = "vpassword_set", required = true )
		public String _vpassword = null;
		private static final String VPASSWORD = "vpassword";
		@Option(longName="vuser", parseOnce = true, helpText = "Torbetix user name", mutuallyExclusiveSet = "vuser_set", required = true )
		public String _vuser = null;
		private static final String VUSER = "vuser";
		@Option(longName="webapplication", helpText = "True if the application is a web application.", optionalBy = { "action", "CreateApp" } )
		public TrueOrFalse _web_application = null;
		private static final String WEB_APPLICATION = "webapplication";
		
		/* (non-Javadoc)
		 * @see com.torbetix.parser.options.CommandLineOptionsBase#createHeading()
		 */
		@Override
		public String createHeading() {
			String heading = getVersionString();
			// The line break is added only when there is a heading, so an empty heading adds no
			// blank line.
			return (!StringUtility.isNullOrEmpty(heading) ? heading + "\r\n" : "");
		}
		
		/* (non-Javadoc)
		 * @see com.torbetix.parser.options.CommandLineOptionsBase#optionsWithIncompatibleArguments()
		 */
		@Override
		public List<String> optionsWithIncompatibleArguments() {
			List<String> list = new ArrayList<String>();
			// _format is expected to be non-null here; its customDefaultValue is xml. The names
			// returned mark options whose value does not fit the chosen action.
			if (_action != null) {
				switch (_action) {
				case DetailedReport:
				case SummaryReport:
					// Valid format values: xml, pdf, csv, text
					break;
				case ThirdPartyReport:
					// Invalid format values: xml, csv, text
					if (!(_format.equals(Format.pdf))) {
						list.add("format");
					}
					break;
				case AllDetailedReports:
					// Invalid format values: csv, text
					if (!(_format.equals(Format.pdf) || _format.equals(Format.xml))) {
						list.add("format");
					}
					break;
				default:
					// Every other action returns text, so pdf is rejected for them.
					if (_format.equals(Format.pdf)) {
						list.add("format");
					}
				}
			}
			return list;
		}
	}
	
	/**
	 * The APICallText annotation is used to store a String value 
	 * describing the corresponding enumeration element in API calls.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface APICallText {
		
		//***********************************
		// Members
		//***********************************
		String value();
		
		//***********************************
		// Utility Classes
		//***********************************
		/**
		 * The Reader class provides a way to read an enumarated value's 
		 * APICallText value. If an enumerated value does not have an APICallText 
		 * annotation it provides the string value of the corresponding enumerated
		 * name. If the enumeration element is null, it returns null.
		 */
		public final static class Reader {
			
			//**********************************
			// Constructors - Private
			//**********************************
			private Reader() { }
			
			//***********************************
			// Methods
			//***********************************
			/**
			 * The method takes an enumerated value and returns its APICallText
			 * description as a String. For enumerated values without an APICallText
			 * annotation it provides the string value of the corresponding name. If 
			 * the enumeration element is null, it returns null.	 
			 * @param enumElement represents an enumerated value
			 * @return The enumerated value's description or name as a String. 
			 * Null if the enumeration element is null.
			 */
			public static String toString(Enum<?> enumElement) {
				String result = null;
				if (enumElement != null) {
					String enumElementName = enumElement.toString();
					APICallText attribute = null;
					try {
						// Looks up the public static field of the constant by its name, which
						// requires the RUNTIME retention declared on APICallText. Any reflection
						// failure is swallowed and the plain name is used instead.
						attribute = (enumElement.getClass().getField(enumElementName)).getAnnotation(APICallText.class);
					} catch (Exception e) { }
					if (attribute != null) {
						result = attribute.value();
					} else {
						result = enumElementName;
					}
				}
				return result;
			}
		}
	}
		
	/**
	 * The TorbetixParser class gives the XML helpers access to the program's
	 * message output.
	 */
	public static class TorbetixParser {
		
		public TorbetixParser() { }
		
		public void infoWriteLine(String value) {
			TorbetixCommand.infoWriteLine(value);
		}
		
		/**
		 * Nothing in the program reads the flag: a response that cannot be decoded already
		 * comes back as an empty string, which the actions report.
		 */
		public void setIsValidXml(boolean isValidXml) { }
	}
		
	//****************************************
	// Members
	//****************************************
	private static PrintStream logWriter;
	/**
	 * Name and version for the User-Agent header, read once from version.properties.
	 */
	private static final UserAgent userAgent = new UserAgent();

	//****************************************
	// Methods
	//****************************************
	/**
	 * Runs the Action command to begin a prescan on a Torbetix application scan. 
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String beginPreScan(Options options, boolean printReport) throws Exception {
		UploadAPIWrapper uploadAPIWrapper = getUploadAPIWrapper(options);
		String result = uploadAPIWrapper.beginPreScan(options._app_id);
		// Every String action below follows this pattern. An error response is logged and not
		// printed, and null is returned, which the composite actions treat as the signal to stop.
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}

	/**
	 * Runs the Action command to start a scan of a Torbetix application. 
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String beginScan(Options options, boolean printReport) throws Exception {
		UploadAPIWrapper uploadAPIWrapper = getUploadAPIWrapper(options);
		String result = uploadAPIWrapper.beginScan(options._app_id, options._modules, APICallText.Reader.toString(options._scan_all_top_level_modules));
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}

	/**
	 * Runs the Action command to create a Torbetix application. 
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String createApp(Options options, boolean printReport) throws Exception {
		UploadAPIWrapper uploadAPIWrapper = getUploadAPIWrapper(options);
		String result = uploadAPIWrapper.createApp(
			options._app_name, 
			options._description, 
			options._vendor_id, 
			APICallText.Reader.toString(options._business_criticality), 
			options._policy, 
			options._business_unit, 
			options._business_owner, 
			options._business_owner_email,
			options._teams,
			APICallText.Reader.toString(options._origin),
			APICallText.Reader.toString(options._industry),
			APICallText.Reader.toString(options._app_type),
			APICallText.Reader.toString(options._deployment_type),
			APICallText.Reader.toString(options._web_application),
			options._archer_app_name,
			options._tags
		);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	/**
	 * Runs the Action command to create a Torbetix application build.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String createBuild(Options options, boolean printReport)	throws Exception {
		UploadAPIWrapper uploadAPIWrapper = getUploadAPIWrapper(options);
		String result = uploadAPIWrapper.createBuild(
			options._app_id, 
			options._version,
			APICallText.Reader.toString(options._platform),
			options._platform_id,
			APICallText.Reader.toString(options._lifecycle_stage),
			options._lifecycle_stage_id,
			options._launch_date);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	/**
	 * Runs the Action command to delete a Torbetix application. 
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String deleteApp(Options options, boolean printReport) throws Exception {
		UploadAPIWrapper uploadAPIWrapper = getUploadAPIWrapper(options);
		String result = uploadAPIWrapper.deleteApp(options._app_id);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	/**
	 * Runs the Action command to delete a Torbetix application build.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String deleteBuild(Options options, boolean printReport)	throws Exception {
		UploadAPIWrapper uploadAPIWrapper = getUploadAPIWrapper(options);
		String result = uploadAPIWrapper.deleteBuild(options._app_id);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}

	/**
	 * Runs the Action command to get a XML document containing information 
	 * about a Torbetix application. 
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String getAppInfo(Options options, boolean printReport) throws Exception {
		UploadAPIWrapper uploadAPIWrapper = getUploadAPIWrapper(options);
		String result = uploadAPIWrapper.getAppInfo(options._app_id);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	/**
	 * Runs the Action command to get a XML document containing a list of all
	 * Torbetix applications registered to the current user and the target application.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String getAppList(Options options, boolean printReport) throws Exception {
		UploadAPIWrapper uploadAPIWrapper = getUploadAPIWrapper(options);
		String result = uploadAPIWrapper.getAppList();
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	/**
	 * Runs the Action command to get a XML document containing information 
	 * about a Torbetix application build. 
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String getBuildInfo(Options options, boolean printReport) throws Exception {
		UploadAPIWrapper uploadAPIWrapper = getUploadAPIWrapper(options);
		String result = uploadAPIWrapper.getBuildInfo(options._app_id, options._build_id);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}

	/**
	 * Runs the Action command to get a XML document containing information 
	 * about all the builds of a Torbetix application.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String getBuildList(Options options, boolean printReport) throws Exception {
		UploadAPIWrapper uploadAPIWrapper = getUploadAPIWrapper(options);
		String result = uploadAPIWrapper.getBuildList(options._app_id);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}

	/**
	 * Runs the Action command to get a XML document containing information 
	 * about a list of the files uploaded to a Torbetix application build.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String getFileList(Options options, boolean printReport) throws Exception {
		UploadAPIWrapper uploadAPIWrapper = getUploadAPIWrapper(options);
		String result = uploadAPIWrapper.getFileList(options._app_id, options._build_id);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	/**
	 * Runs the Action command to get a XML document containing a list 
	 * of all the policies.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String getPolicyList(Options options, boolean printReport) throws Exception {
		UploadAPIWrapper uploadAPIWrapper = getUploadAPIWrapper(options);
		String result = uploadAPIWrapper.getPolicyList();
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	/**
	 * Runs the Action command to get a XML document containing the pre-scan
	 * results.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String getPreScanResults(Options options, boolean printReport) throws Exception {
		UploadAPIWrapper uploadAPIWrapper = getUploadAPIWrapper(options);
		String result = uploadAPIWrapper.getPreScanResults(options._app_id, options._build_id);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	/**
	 * Runs the Action command to get a XML document containing the list 
	 * of commercial application vendors.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String getVendorList(Options options, boolean printReport) throws Exception {
		UploadAPIWrapper uploadAPIWrapper = getUploadAPIWrapper(options);
		String result = uploadAPIWrapper.getVendorList();
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	/**
	 * Runs the Action command to remove a file from a Torbetix application.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String removeFile(Options options, boolean printReport) throws Exception {
		UploadAPIWrapper uploadAPIWrapper = getUploadAPIWrapper(options);
		String result = uploadAPIWrapper.removeFile(options._app_id, options._file_id);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	/**
	 * Runs the Action command to update settings of a Torbetix application.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String updateApp(Options options, boolean printReport) throws Exception {
		UploadAPIWrapper uploadAPIWrapper = getUploadAPIWrapper(options);
		String result = uploadAPIWrapper.updateApp(
			options._app_id, 
			options._app_name, 
			options._description, 
			APICallText.Reader.toString(options._business_criticality), 
			options._policy, 
			options._business_unit, 
			options._business_owner, 
			options._business_owner_email,
			options._teams,
			APICallText.Reader.toString(options._origin),
			APICallText.Reader.toString(options._industry),
			APICallText.Reader.toString(options._app_type),
			APICallText.Reader.toString(options._deployment_type),
			options._archer_app_name,
			options._tags,
			options._custom_field_name,
			options._custom_field_value
		);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	/**
	 * Runs the Action command to update an application build.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String updateBuild(Options options, boolean printReport)	throws Exception {
		UploadAPIWrapper uploadAPIWrapper = getUploadAPIWrapper(options);
		String result = uploadAPIWrapper.updateBuild(
			options._app_id,
			options._build_id,
			options._version,
			APICallText.Reader.toString(options._lifecycle_stage),
			options._launch_date
		);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}

	/**
	 * Runs the Action command to upload a file to a Torbetix 
	 * application build.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any errors occurs.
	 */
	private static String uploadFile(Options options, boolean printReport)
			throws Exception {
		UploadAPIWrapper uploadAPIWrapper = getUploadAPIWrapper(options);
		String result = uploadAPIWrapper.uploadFile(
			options._app_id,
			options._file[0].toString());
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
 
	/**
	 * Runs the Action command to download a detailed XML report for a 
	 * Torbetix application build.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String detailedReport(Options options, boolean printReport) throws Exception {
		ResultsAPIWrapper resultsAPIWrapper = getResultsAPIWrapper(options);
		String result = resultsAPIWrapper.detailedReport(options._build_id);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	/**
	 * Runs the Action command to download a detailed XML report in PDF
	 * format for a Torbetix application build.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The byte array value of the XML stream. If an error occurs, 
	 * it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static byte[] detailedReportPdf(Options options, boolean printReport) throws Exception {
		ResultsAPIWrapper resultsAPIWrapper = getResultsAPIWrapper(options);
		byte[] result = resultsAPIWrapper.detailedReportPdf(options._build_id);
		// Byte results carry no <error> check, so whatever the wrapper returns is passed on to be
		// written.
		if (printReport) printReport(result, options);
		return result;
	}

	/**
	 * Runs the Action command to download a XML report of a list of
	 * application builds for which detailed XML reports are available.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String getAppBuilds(Options options, boolean printReport) throws Exception {
		ResultsAPIWrapper resultsAPIWrapper = getResultsAPIWrapper(options);
		String result = resultsAPIWrapper.getAppBuilds();
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	/**
	 * Runs the Action command to download a XML report of a list of
	 * call stacks for a given flaw.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the XML document. If an error occurs, 
	 * it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String getCallStacks(Options options, boolean printReport) throws Exception {
		ResultsAPIWrapper resultsAPIWrapper = getResultsAPIWrapper(options);
		String result = resultsAPIWrapper.getCallStacks(options._build_id, options._flaw_id);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	/**
	 * Runs the Action command to download a summary XML report for a Torbetix 
	 * application.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String summaryReport(Options options, boolean printReport) throws Exception {
		ResultsAPIWrapper resultsAPIWrapper = getResultsAPIWrapper(options);
		String result = resultsAPIWrapper.summaryReport(options._build_id);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	/**
	 * Runs the Action command to download a XML stream containing a summary report 
	 * in PDF format for a given Torbetix application build.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The byte array value of the XML stream. If an error occurs, 
	 * it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static byte[] summaryReportPdf(Options options, boolean printReport) throws Exception {
		ResultsAPIWrapper resultsAPIWrapper = getResultsAPIWrapper(options);
		byte[] result = resultsAPIWrapper.summaryReportPdf(options._build_id);
		if (printReport) printReport(result, options);
		return result;
	}
	
	/**
	 * Runs the Action command to download a third-party report in PDF format 
	 * for a given Torbetix application build.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The byte array value of the XML stream. If an error occurs, 
	 * it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static byte[] thirdPartyReportPdf(Options options, boolean printReport) throws Exception {
		ResultsAPIWrapper resultsAPIWrapper = getResultsAPIWrapper(options);
		byte[] result = resultsAPIWrapper.thirdPartyReportPdf(options._build_id);
		if (printReport) printReport(result, options);
		return result;
	}

	private static String createTeam(Options options, boolean printReport) throws Exception {
		AdminAPIWrapper adminAPIWrapper = getAdminAPIWrapper(options);
		String result = adminAPIWrapper.createTeam(options._team_name, options._members);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	private static String createUser(Options options, boolean printReport) throws Exception {
		AdminAPIWrapper adminAPIWrapper = getAdminAPIWrapper(options);
		String result = adminAPIWrapper.createUser(
			options._first_name, 
			options._last_name, 
			options._email_address,
			options._roles
		);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	private static String deleteTeam(Options options, boolean printReport) throws Exception {
		AdminAPIWrapper adminAPIWrapper = getAdminAPIWrapper(options);
		String result = adminAPIWrapper.deleteTeam(options._team_id);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	private static String deleteUser(Options options, boolean printReport) throws Exception {
		AdminAPIWrapper adminAPIWrapper = getAdminAPIWrapper(options);
		String result = adminAPIWrapper.deleteUser(options._username, options._custom_id);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	private static String getCurriculumList(Options options, boolean printReport) throws Exception {
		AdminAPIWrapper adminAPIWrapper = getAdminAPIWrapper(options);
		String result = adminAPIWrapper.getCurriculumList();
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	private static String getTeamList(Options options, boolean printReport) throws Exception {
		AdminAPIWrapper adminAPIWrapper = getAdminAPIWrapper(options);
		String result = adminAPIWrapper.getTeamList();
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	private static String getTrackList(Options options, boolean printReport) throws Exception {
		AdminAPIWrapper adminAPIWrapper = getAdminAPIWrapper(options);
		String result = adminAPIWrapper.getTrackList();
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	private static String getUserInfo(Options options, boolean printReport) throws Exception {
		AdminAPIWrapper adminAPIWrapper = getAdminAPIWrapper(options);
		String result = adminAPIWrapper.getUserInfo(options._username, options._custom_id);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	private static String getUserList(Options options, boolean printReport) throws Exception {
		AdminAPIWrapper adminAPIWrapper = getAdminAPIWrapper(options);
		String result = adminAPIWrapper.getUserList(
			options._first_name,
			options._last_name,
			options._custom_id,
			options._email_address,
			options._login_account_type,
			options._phone,
			options._teams,
			options._roles,
			APICallText.Reader.toString(options._is_saml_user),
			APICallText.Reader.toString(options._login_enabled),
			APICallText.Reader.toString(options._requires_token),
			APICallText.Reader.toString(options._is_elearning_manager),
			options._elearning_manager,
			options._elearning_track,
			options._elearning_curriculum,
			APICallText.Reader.toString(options._keep_elearning_active),
			options._custom_one,
			options._custom_two,
			options._custom_three,
			options._custom_four,
			options._custom_five
		);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	private static String updateTeam(Options options, boolean printReport) throws Exception {
		AdminAPIWrapper adminAPIWrapper = getAdminAPIWrapper(options);
		String result = adminAPIWrapper.updateTeam(options._members, options._team_id, options._team_name);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	private static String updateUser(Options options, boolean printReport) throws Exception {
		AdminAPIWrapper adminAPIWrapper = getAdminAPIWrapper(options);
		String result = adminAPIWrapper.updateUser(
			options._username,
			options._custom_id,
			options._first_name,
			options._last_name,
			options._email_address,
			options._new_custom_id,
			options._login_account_type,
			options._phone,
			options._teams,
			options._roles,
			APICallText.Reader.toString(options._is_saml_user),
			APICallText.Reader.toString(options._login_enabled),
			APICallText.Reader.toString(options._requires_token),
			APICallText.Reader.toString(options._is_elearning_manager),
			options._elearning_manager,
			options._elearning_track,
			options._elearning_curriculum,
			APICallText.Reader.toString(options._keep_elearning_active),
			options._custom_one,
			options._custom_two,
			options._custom_three,
			options._custom_four,
			options._custom_five
		);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	private static String archer(Options options, boolean printReport) throws Exception {
		ArcherAPIWrapper archerAPIWrapper = getArcherAPIWrapper(options);
		String result = archerAPIWrapper.archer(options._app_id, options._period, options._from_date, options._to_date, options._scan_type);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	/**
	 * Runs the Action command to generate a XML document with Archer report scores.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String generateArcherReport(Options options, boolean printReport) throws Exception {
		ArcherAPIWrapper archerAPIWrapper = getArcherAPIWrapper(options);
		String result = archerAPIWrapper.generateArcherReport(options._app_id, options._period, options._from_date, options._to_date, options._scan_type);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	/**
	 * Runs the Action command to get a XML document with the Archer application details.
	 * Data is output based on the Format specified.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param printReport If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @return The string value of the output specified by the Format argument. 
	 * If an error occurs, it returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String downloadArcherReport(Options options, boolean printReport) throws Exception {
		ArcherAPIWrapper archerAPIWrapper = getArcherAPIWrapper(options);
		String result = archerAPIWrapper.downloadArcherReport(options._token);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	private static String getMitigationInfo(Options options, boolean printReport) throws Exception {
		MitigationAPIWrapper mitigationAPIWrapper = getMitigationAPIWrapper(options);
		String result = mitigationAPIWrapper.getMitigationInfo(options._build_id, options._flaw_id_list);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}
	
	private static String updateMitigationInfo(Options options, boolean printReport) throws Exception {
		MitigationAPIWrapper mitigationAPIWrapper = getMitigationAPIWrapper(options);
		String result = mitigationAPIWrapper.updateMitigationInfo(
			options._build_id,
			APICallText.Reader.toString(options._mitigation_action),
			options._comment,
			options._flaw_id_list
		);
		boolean isValidXML = isValidXML(result, options);
		if (printReport && isValidXML) printReport(result, options);
		return (isValidXML ? result : null);
	}

	/**
	 * Runs the Action command to download a detailed XML report for every build 
	 * of every application to the specified folderpath.
	 * @param options An Options object that contains data for the command-line 
	 * options.
	 * @throws Exception If any error occurs.
	 */
	private static void allDetailedReports(Options options) throws Exception {
		// Gets data for every application build that has a detailed report available.
		String result = getAppBuilds(options, false);
		if (result != null) {
			// Selects build elements three levels below the root whose results_ready attribute is
			// 'true'. The parent of each build is the application element that carries app_id.
			NodeList nodeList = getXmlNodeList(result, "/*/*/*[local-name()='build'][@results_ready='true']");
			if (nodeList.getLength() > 0) {
				ResultsAPIWrapper resultsAPIWrapper = getResultsAPIWrapper(options);
				File folderPath = new File(options._output_folderpath);
				// If the directory does not exist it is created.
				if (!folderPath.exists()) {
					folderPath.mkdirs();
				}
				// Creates a report for each application build.
				for (int x = 0; x < nodeList.getLength(); x++) {
					Node node = nodeList.item(x);
					String app_id = node.getParentNode().getAttributes().getNamedItem("app_id").getNodeValue();
					String build_id = node.getAttributes().getNamedItem("build_id").getNodeValue();
					// Both IDs go through Integer.parseInt, so app "007", build "42" and format
					// pdf give "7.42.pdf". A non-numeric ID throws and stops the remaining
					// reports.
					File filePath = new File(folderPath, String.format("%s.%s.%s", Integer.parseInt(app_id), Integer.parseInt(build_id), options._format.toString()));
					switch (options._format) {
					case pdf:
						// Files go to the per-build path, so outputfilepath is not used by this
						// action.
						printReport(resultsAPIWrapper.detailedReportPdf(build_id), options, filePath.getPath());
						break;
					default:
						printReport(resultsAPIWrapper.detailedReport(build_id), options, false, filePath.getPath());
						break;
					}
				}
			}
		}
	}
	
	private static void passFail(Options options) throws Exception {
		// Gets the app_id associated with the profile application name.
		String result = getAppList(options, false);
		if (result != null) {
			String app_id = parseAppId(options, result);
			if (app_id != null) {
				options._app_id = app_id;
				result = getBuildInfo(options, false);
				if (result != null) {
					// Gets the build_id associated with the app_id.
					Node node = getXmlNode(result, "/*/*[local-name()='build'][@build_id]");
					String build_id = node.getAttributes().getNamedItem("build_id").getNodeValue();
					options._build_id = build_id;
					// Gets the name and version of the analyzed application.
					result = detailedReport(options, false);
					if (result != null) {
						node = getXmlNode(result, "/*[local-name()='detailedreport']");
						String formatString = "%s,%s,%s,%s";
						String submitter = null;
						String app_name = null;
						String version = null;
						String policy_compliance_status = null;
						// Attributes are read only when the report element has children. Any
						// attribute left unread prints as null in the CSV row.
						if (node.hasChildNodes()) {
							Node attribute = node.getAttributes().getNamedItem("submitter");
							if (attribute != null) submitter = String.format("\"%s\"", attribute.getNodeValue());
							attribute = node.getAttributes().getNamedItem("app_name");
							if (attribute != null) app_name = String.format("\"%s\"", attribute.getNodeValue());
							attribute = node.getAttributes().getNamedItem("version");
							if (attribute != null) version = String.format("\"%s\"", attribute.getNodeValue());
							attribute = node.getAttributes().getNamedItem("policy_compliance_status");
							if (attribute != null) policy_compliance_status = String.format("\"%s\"", attribute.getNodeValue());
						}
						// Prints a two-line CSV: the fixed header, then one row with each found
						// value quoted, for example "alice","App","1.0","Pass".
						infoWriteLine(formatString, "SUBMITTER", "APPLICATION", "VERSION", "PASSFAIL");
						infoWriteLine(formatString, submitter, app_name, version, policy_compliance_status);
					}
				}
			} else {
				infoWriteLine("Application profile \"%s\" could not be located.", options._app_name);
			}
		}
	}
	
	private static void switchToSaml(Options options) throws Exception {
		String result = getUserList(options, false);
		if (result != null) {
			infoWriteLine("Attempting to switch user(s) to SAML.");
			NodeList nodeList = getXmlNodeList(result, "/*/*[local-name()='users'][@usernames]");
			if (nodeList.getLength() > 0) {
				String suppliedUser = options._username;
				for (int x = 0; x < nodeList.getLength(); x++) {
					Node node = nodeList.item(x);
					// A limit of -1 keeps empty entries, so "a,,b" yields three names, one of them
					// empty.
					List<String> users = Arrays.asList(node.getAttributes().getNamedItem("usernames").getNodeValue().split(String.valueOf(','), -1));
					if (suppliedUser == null && users.size() > 0) {
						for (String user : users) {
							// The last user tried stays in options._username and is visible to any
							// later command of the same run.
							options._username = user;
							infoWriteLine("\r\nAttempting to switch user \"%s\" to SAML.", options._username);
							String responseMessage = switchUserToSAML(options, false);
							infoWriteLine(responseMessage);
						}
					} else if (users.contains(suppliedUser)) {
						infoWriteLine("\r\nAttempting to switch user \"%s\" to SAML.", options._username);
						String responseMessage = switchUserToSAML(options, false);
						infoWriteLine(responseMessage);
					} else {
						infoWriteLine("\r\nUser list does not contain user \"%s\".", suppliedUser);
					}
				}
			} else {
				infoWriteLine("\r\nUser list could not be located.");
			}
		}
	}

	/**
	 * Uploads all files to a Torbetix application build, verifies all of the 
	 * files, and submits the build for analysis.
	 * @param options An Options object that contains data for the command-line 
	 * options.
	 * @throws Exception If any error occurs. 
	 */
	private static void uploadAndScan(Options options) throws Exception {
		// Verifies that the application profile to be used exists or will be created.
		String result = getAppList(options, false);
		if (result != null) {
			// Wants to use an existing application profile.
			String app_id = parseAppId(options, result);
			if (app_id != null) {
				infoWriteLine("\r\nApplication profile \"%s\" (appid=%s) was located.", options._app_name, app_id);
			// Wants to create a new application profile.
			} else if (options._create_profile == TrueOrFalse.True) {
				// With the option left out, criticality takes its customDefaultValue VeryHigh,
				// reported here as "Very High".
				infoWriteLine("\r\nAttempting to create a new application profile with criticality \"%s\".", APICallText.Reader.toString(options._business_criticality));
				result = createApp(options, false);
				// A failed createApp leaves result null. Its error was already logged by
				// isValidXML, so nothing more is printed.
				if (result != null) {
					Node node = getXmlNode(result, "/*/*[local-name()='application'][@app_id]");
					app_id = node.getAttributes().getNamedItem("app_id").getNodeValue();
					if (app_id != null) {
						// The 7 seconds pass as the int 7000 to Thread.sleep.
						byte seconds = 7;
						infoWriteLine("\r\nThe app_id of the new application profile is \"%s\".\r\nWaiting %s seconds before attempting to create a new build.", app_id, seconds);
						Thread.sleep(seconds * 1000);
					}
				}
			}

			// Starts the base build upload process.
			if (result != null) {
				if (app_id != null) {
					options._app_id = app_id;					
					commonUploadAndScan(options);
				} else {
					infoWriteLine("\r\nAn app_id could not be located for application profile \"%s\".", options._app_name);
				}
			}
		}
	}
	
	private static void uploadAndScanByAppId(Options options) throws Exception {
		// Verifies that the application profile to be used exists.
		String result = getAppList(options, false);
		if (result != null) {
			// Wants to use an existing application profile.
			String app_name = parseAppName(options, result);
			if (app_name != null) {
				infoWriteLine("\r\nApplication profile \"%s\" (appid=%s) was located.", app_name, options._app_id);
				// The looked-up name replaces any appname option so that the progress messages of
				// the shared flow show the profile's name.
				options._app_name = app_name;
				// Starts the base build upload process.
				commonUploadAndScan(options);
			} else {
				infoWriteLine("\r\nAn application profile could not be located for appid=\"%s\".", options._app_id);
			}
		}
	}

	private static void commonUploadAndScan(Options options) throws Exception {
		// If the version flag equals "timestamp" then
		// automatically set the version to the timestamp.
		if (StringUtility.compare(options._version, "timestamp", true) == 0) {
			// Only the literal word "timestamp" is replaced. The resulting version has the shape
			// yyyy-MM-dd-HH:mm:ss, colons included.
			options._version = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss").format(new Date());
		}
		// Creates a new application build.
		String result = createBuild(options, false);
		if (result != null) {
			Node node = getXmlNode(result, "/*/*[local-name()='build'][@build_id]");
			String build_id = node.getAttributes().getNamedItem("build_id").getNodeValue();
			if (build_id != null) infoWriteLine("\r\nThe build_id of the new build is \"%s\".", build_id);
			options._build_id = build_id;
			// Uploads files to the base build.
			uploadFiles(options, false, options._file);
			// After the files upload, the build status is checked to verify that pre-scan has succeeded.
			infoWriteLine("\r\nStarting pre-scan verification for application \"%s\" build \"%s\".", options._app_name, options._version);
			result = beginPreScan(options, false);
			if (result != null) {
				// Gets the status of the build.
				result = tryGetBuildInfoXML(options, false);
				if (result != null) {
					infoWriteLine("\r\nPre-scan verification for application \"%s\" build \"%s\" was successful.", options._app_name, options._version);
					// Lists the modules with fatal errors.
					result = getPreScanResults(options, false);
					if (result != null) {
						NodeList nodeList = getXmlNodeList(result, "/*/*[local-name()='module'][@id][@name][@status][@has_fatal_errors='true']");
						int count = nodeList.getLength();
						// Grammar follows the count: 1 gives "There is 1 module with fatal
						// errors:", and 0 gives "There are 0 modules with fatal errors.". Modules
						// with fatal errors are only listed; the scan is still submitted.
						infoWriteLine("\r\nThere %s %s module%s with fatal errors%s", (count != 1 ? "are" : "is"), count, (count != 1 ? "s" : ""), (count > 0 ? ":" : "."));
						for (int x = 0; x < count; x++) {
							infoWriteLine("\r\nModule ID: %s", nodeList.item(x).getAttributes().getNamedItem("id").getNodeValue());
							infoWriteLine("Module Name: %s", nodeList.item(x).getAttributes().getNamedItem("name").getNodeValue());
						}
						infoWriteLine("\r\nSubmitting application \"%s\" build \"%s\" for scanning.", options._app_name, options._version);
						// toplevel and modules share the modules_set exclusive group. Scanning all
						// top-level modules therefore needs the module list cleared first,
						// including any value left from an earlier command.
						options._scan_all_top_level_modules = TrueOrFalse.True;
						options._modules = null;
						// Begins analysis of the application.
						result = beginScan(options, false);
						if (result != null) {
							infoWriteLine("\r\nApplication \"%s\" (appid=%s) build \"%s\" (buildid=%s) successfully submitted for scanning.", options._app_name, options._app_id, options._version, options._build_id);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Parses XML data to get the application ID of the specified project.
	 * @param options An Options object that contains data for the command-line 
	 * options.
	 * @param xmlResult An XML string that contains data about the application.
	 * @return The application ID of the application located in the XML data. 
	 * If the application is not located, the method returns null.
	 * @throws Exception If any error occurs.
	 */
	private static String parseAppId(Options options, String xmlResult) throws Exception {
		String app_id = null;
		NodeList nodeList = getXmlNodeList(xmlResult, "/*/*[local-name()='app'][@app_id][@app_name]");
		for (int x = 0; x < nodeList.getLength(); x++) {
			Node node = nodeList.item(x);
			// The first application whose name matches wins. Later entries with an equal name are
			// ignored.
			if (StringUtility.compare(node.getAttributes().getNamedItem("app_name").getNodeValue(), options._app_name, true) == 0) {
				app_id = node.getAttributes().getNamedItem("app_id").getNodeValue();
				break;
			}
		}
		return app_id;
	}
	
	/**
	 * Parses XML data to get the application name of the specified application ID.
	 * @param options An Options object that contains data for the command-line 
	 * options.
	 * @param xmlResult An XML string that contains data about the application name.
	 * @return The application name associated with the application ID. If the 
	 * application name is not located, the method returns null.
	 * @throws Exception If an error occurs.
	 */
	private static String parseAppName(Options options, String xmlResult) throws Exception {
		String app_name = null;
		NodeList nodeList = getXmlNodeList(xmlResult, "/*/*[local-name()='app'][@app_id][@app_name]");
		for (int x = 0; x < nodeList.getLength(); x++) {
			Node node = nodeList.item(x);
			// IDs are compared as strings, so "012" does not match "12".
			if (StringUtility.compare(node.getAttributes().getNamedItem("app_id").getNodeValue(), options._app_id, true) == 0) {
				app_name = node.getAttributes().getNamedItem("app_name").getNodeValue();
				break;
			}
		}
		return app_name;
	}
	
	/**
	 * Uploads the specified files to Torbetix.
	 * @param options An Options object that contains data for the command-line 
	 * options.
	 * @param printReports If true, the method writes the output returned to the 
	 * file specified by the Options object. 
	 * @param path An array of strings of the filepath or folderpath of the file 
	 * or folder to upload. If the last character is a backslash, it has to be  
	 * escaped with another backslash: \\
	 * @throws Exception If any error occurs.
	 */
	private static void uploadFiles(Options options, boolean printReports, String ... path) throws Exception {
		for (String p : path) {
			File pFile = new File(p);
			if (!pFile.isFile()) {
				if (pFile.isDirectory()) {
					// Directories are walked recursively. File.listFiles gives no ordering
					// guarantee, so the upload order within a folder is not fixed.
					File[] files = pFile.listFiles();
					for (File cFile : files) {
						uploadFiles(options, printReports, cFile.getPath());
					}
					continue;	
				} else {
					// A path that is neither a file nor a directory ends the whole upload. Files
					// already sent stay uploaded.
					throw new IllegalArgumentException(String.format("Could not find file \'%s\'.", pFile.getCanonicalPath()));
				}
			}
			// Displays a message showing which file is being uploaded.
			displayPreFileUploadMessage(p);
			// uploadFile always sends _file[0], so each file is placed there first. Afterwards
			// _file[0] holds the last uploaded path, not the value given on the command line.
			options._file[0] = p;
			uploadFile(options, printReports);
		}
	}
	
	/**
	 * Polls the build settings until the build status reaches "Pre-Scan Success" 
	 * or a pre-scan failure.
	 * @param options An Options object that contains data for the command-line 
	 * options.
	 * @param printReports Not used; the build info is requested without printing.
	 * @return A string representation of an XML document containing the 
	 * build's settings once pre-scan has succeeded. If pre-scan fails or an 
	 * error occurs, it returns null.
	 * @throws Exception If an error occurs.
	 */
	private static String tryGetBuildInfoXML(Options options, boolean printReports) throws Exception {
		String result = null;
		String status = null;
		// A byte keeps this below 128 at compile time; seconds * 1000 is computed as an int, here
		// 80000 ms. There is no attempt limit. The loop ends only on "Pre-Scan Success", on a
		// pre-scan failure status, or on an error response.
		byte seconds = 80;
		while (true) {
			// Retrieves an XML document with the build settings.
			result = getBuildInfo(options, false);
			if (result == null) break;
			// Checks the status of the build settings for success or failure.
			// The status value is available if the base build has been uploaded.
			Node node = getXmlNode(result, "/*/*/*[local-name()='analysis_unit'][@status]");
			// Expects the build info to contain an analysis_unit with a status attribute three
			// levels below the root.
			status = node.getAttributes().getNamedItem("status").getNodeValue();
			// If pre-scan has succeeded, return the browsed document.
			if (StringUtility.compare(status, "Pre-Scan Success", true) == 0) {
				break;
			} else {
				// If the build pre-scan has failed, stop all processes.
				if (StringUtility.compare(status, "Pre-Scan Failed", true) == 0 || 
					StringUtility.compare(status, "Pre-Scan Failure", true) == 0) {
					result = null;
					break;
				} else {
					// Continue to wait before checking again for success, etc. 
					infoWriteLine("\r\nThe status of the new build is \"%s\".\r\nRequesting build info again in %s seconds.", status, seconds);
					Thread.sleep(seconds * 1000);
				}
			}
		}
		return result;
	}
		
	private static String switchUserToSAML(Options options, boolean printReports) throws Exception {
		String responseMessage = null;
		String result = getUserInfo(options, printReports);
		if (result != null) {
			String login_account_type = null, email_address = null, is_saml_user = null;
			Node loginNode = getXmlNode(result, "/*/*[local-name()='login_account']");
			Node attribute = loginNode.getAttributes().getNamedItem("login_account_type");
			if  (attribute != null) login_account_type = attribute.getNodeValue();
			attribute = loginNode.getAttributes().getNamedItem("email_address");
			if  (attribute != null) email_address = attribute.getNodeValue();
			attribute = loginNode.getAttributes().getNamedItem("is_saml_user");
			if  (attribute != null) is_saml_user = attribute.getNodeValue();
			// API accounts are rejected before the SAML flag is checked, so an API user is never
			// updated.
			if (StringUtility.compare(login_account_type, "api", true) == 0) {
				responseMessage = String.format("API user \"%s\" cannot use SAML.", options._username);
			} else if (StringUtility.compare(is_saml_user, "true", true) == 0) {
				responseMessage = String.format("User \"%s\" already uses SAML.", options._username);
			} else {
				// Switch to SAML.
				options._email_address = email_address;
				options._is_saml_user = TrueOrFalse.True;
				result = updateUser(options, printReports);
				if (result != null) {
					responseMessage = String.format("User \"%s\" switched to SAML.", options._username);
				} else{
					responseMessage = String.format("User \"%s\" could not be switched to SAML.", options._username);
				}
			}
		}
		return responseMessage;
	}

	/**
	 * Writes a byte array to a file if its corresponding format is pdf. 
	 * @param bytesResult A byte array containing the data.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @return If successful the method returns true. Otherwise it returns false.
	 * @throws Exception If an error occurs.
	 */
	private static boolean printReport(byte[] bytesResult, Options options) throws Exception {
		return printReport(bytesResult, options, null);
	}

	/**
	 * Writes a byte array to a file if its corresponding format is pdf. 
	 * @param bytesResult A byte array containing the data.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param altFilePath A String containing the alternate filepath value. It 
	 * overrides the Options object filepath value.
	 * @return If successful the method returns true. Otherwise it returns false.
	 * @throws Exception If an error occurs.
	 */
	private static boolean printReport(byte[] bytesResult, Options options, String altFilePath) throws Exception {
		byte[] pdfResult = null;
		// Byte results can be written only as pdf. Any other format logs two errors and returns
		// false.
		switch (options._format) {
		case pdf:
			pdfResult = bytesResult;
			break;
		default:
			errorWriteLine("Format \"%s\" not supported for Action \"%s\".", options._format, options._action);
			break;
		}
		boolean printStatus = false;
		if (pdfResult != null) {
			String filePath = (altFilePath != null ? altFilePath : options._output_filepath);
			if (!StringUtility.isNullOrEmpty(filePath)) {
				PrintStream writer = null;
				try {
					// PrintStream(String) creates the file or truncates an existing one.
					writer = new PrintStream(filePath);
					writer.write(pdfResult, 0, pdfResult.length);
					displayFileDownloadedMessage(filePath);
				} finally {
					if (writer != null) writer.close();
				}				
				printStatus = true;
			} else {
				// Binary output has no console fallback, so a missing filepath is an error here,
				// unlike the text overload.
				errorWriteLine("Action \"%s\" resulted in the following error(s):\r\nOutput filepath is missing.", options._action);
			}
		} else {
			errorWriteLine("Unable to retrieve data in \"%s\" format.", options._format);
		}
		return printStatus;
	}

	/**
	 * Writes data to a file if its corresponding format is xml or csv. 
	 * Otherwise it displays a warning message.
	 * @param xmlResult The XML string containing the data.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @return If successful the method returns true. Otherwise it returns false.
	 * @throws Exception If an error occurs.
	 */
	private static boolean printReport(String xmlResult, Options options) throws Exception {
		return printReport(xmlResult, options, false);
	}
	
	private static boolean printReport(String xmlResult, Options options, boolean indentXml) throws Exception {
		return printReport(xmlResult, options, false, null);		
	}

	/**
	 * Writes data to a file if its corresponding format is xml or csv. 
	 * Otherwise it displays a warning message.
	 * @param xmlResult The XML string containing the data.
	 * @param options A Options object that contains data for the command-line 
	 * options.
	 * @param altFilePath A String containing the alternate filepath value. It 
	 * overrides the Options object filepath value.
	 * @return If successful the method returns true. Otherwise it returns false.
	 * @throws Exception If an error occurs.
	 */
	private static boolean printReport(String xmlResult, Options options, boolean indentXml, String altFilePath) throws Exception {
		String textResult = null;
		// "text" and "pdf" fall to the default branch, so these string results are not written in
		// those formats.
		switch (options._format) {
		case xml:
			textResult = (indentXml ? getIndentedXmlString(xmlResult) : xmlResult);
			break;
		case csv:
			textResult = getCsvString(xmlResult);
			break;
		default:
			errorWriteLine("Format \"%s\" not supported for Action \"%s\".", options._format, options._action);
			break;
		}
		boolean printStatus = false;
		if (!StringUtility.isNullOrEmpty(textResult)) {
			String filePath = (altFilePath != null ? altFilePath : options._output_filepath);
			if (!StringUtility.isNullOrEmpty(filePath)) {
				PrintStream writer = null;
				try {
					writer = new PrintStream(filePath);
					// PrintStream.print(String) encodes with the platform default charset.
					writer.print(textResult);
					displayFileDownloadedMessage(filePath);
				} finally {
					if (writer != null) writer.close();
				}
			} else {
				// Without a filepath the report goes to stdout with no timestamp and is not
				// logged, so the output stays plain data.
				consoleWriteLine(textResult);
			}
			printStatus = true;
		} else {
			errorWriteLine("Unable to retrieve data in \"%s\" format.", options._format);
		}
		return printStatus;
	}

	/**
	 * Writes the downloaded filepath value.
	 * @param filePath The downloaded file's filepath
	 */
	private static void displayFileDownloadedMessage(String filePath) {
		if (!StringUtility.isNullOrEmpty(filePath)) infoWriteLine("Output filepath: %s", filePath);
	}
	
	private static void displayPreFileUploadMessage(String filePath) {
		if (filePath != null) infoWriteLine("\r\nUploading: %s", filePath);
	}

	private static void displayProgressChangedMessage(int percentage, long bytesSent, long totalBytesToSend) {
		// Only values from 0 to 100 are shown, for example "Uploaded:  42%".
		if (percentage >= 0 && percentage <= 100) infoWriteLine("Uploaded: %3d%%", percentage);
	}

	private static void consoleWriteLine(String format, Object ... args) {
		// With no arguments the text is printed verbatim, so a '%' inside a response message or
		// user name is not treated as a format specifier.
		System.out.println(((args == null || args.length == 0) ? format : String.format(format, args)));
	}
	
	private static void infoWriteLine(String format, Object ... args) {
		String value = addTimeStamp(((args == null || args.length == 0) ? format : String.format(format, args)));
		System.out.println(value);
		logWriteLine(value);
	}

	private static void errorWriteLine(String format, Object ... args) {
		String value = addTimeStamp(((args == null || args.length == 0) ? format : String.format(format, args)));
		System.err.println(value);
		logWriteLine(value);
	}
	
	private static void logWriteLine(String value) {
		// Empty lines are not logged. Each line is flushed so the log keeps everything written
		// before a later failure.
		if (logWriter != null && !StringUtility.isNullOrEmpty(value)) {
			logWriter.println(value);
			logWriter.flush();
		}
	}

	private static String addTimeStamp(String value) {
		String timestamp = String.format("[%s] ", new SimpleDateFormat("yy.MM.dd HH:mm:ss").format(new Date()));
		// The timestamp is repeated after every CRLF so each logged line carries it. "a\r\nb"
		// becomes "[ts] a\r\n[ts] b". A null value yields a bare timestamp.
		return (timestamp + (value != null ?  value.replace("\r\n", "\r\n" + timestamp) : ""));
	}
	
	/**
	 * The response is not parsed here; only <error> elements are looked for. An empty
	 * "<error></error>" leaves an empty error string and so counts as valid.
	 */
	private static boolean isValidXML(String xmlResult, Options options) {
		boolean isValidXML = false;
		String errorString = getErrorString(xmlResult);
		if (StringUtility.isNullOrEmpty(errorString)) {
			isValidXML = true;
		} else {
			errorWriteLine("\r\n* Action \"%s\" returned the following message:\r\n* %s\r\n", options._action, errorString.replace("\r\n", "\r\n* "));
			isValidXML = false;
		}
		return isValidXML;
	}
	
	private static String getErrorString(String xmlString) {
		String errorString = "";
		StringBuilder builder = new StringBuilder();
		// The match is non-greedy and '.' does not cross line breaks. Each <error> element yields
		// its own text, and an error body that spans several lines is not captured.
		Pattern pattern = Pattern.compile("<error>(.*?)</error>");
		Matcher matcher = pattern.matcher(xmlString);
		while (matcher.find()) {
			builder.append(matcher.group(1) + "\r\n");
		}
		errorString = builder.toString();
		// Drops the separator after the last message, so "<error>a</error><error>b</error>" gives
		// "a\r\nb". With no match the result is the empty string.
		if (errorString.contains("\r\n")) errorString = errorString.substring(0, builder.lastIndexOf("\r\n"));
		return errorString;
	}
	
	/**
	 * Returns the comma-delimited text value of the attributes of the 
	 * "/*&#47;*" elements. 
	 * @param xmlString A string representation of an XML document.
	 * @return The XML document's comma-delimited values.
	 * @throws Exception If an error occurs.
	 */
	private static String getCsvString(String xmlString) throws Exception {
		StringBuilder builder = new StringBuilder();
		NodeList nodeList = getXmlNodeList(xmlString, "/*/*");
		if (nodeList != null) {
			ArrayList<String> nodeNames = new ArrayList<String>();
			String[] headers = null;
			String[] values = null;
			for (int x = 0; x < nodeList.getLength(); x++) {
				Node node = nodeList.item(x);
				if (node != null) {
					values = new String[node.getAttributes().getLength()];
					// Elements are grouped by name on first appearance. The first element of each
					// new name writes a header row, and later elements of that name write value
					// rows only.
					boolean newNodeName = !nodeNames.contains(node.getNodeName());
					if (newNodeName) {
						nodeNames.add(node.getNodeName());				
						headers = new String[node.getAttributes().getLength()];
						// A blank line separates one group of rows from the next, except before
						// the very first group.
						if (x > 0) builder.append("\r\n");
					}
					for (int y = 0; y < node.getAttributes().getLength(); y++) {
						// Headers are the attribute names of the first element of that name,
						// upper-cased. Later elements of the same name are assumed to have
						// matching attributes.
						if (newNodeName) headers[y] = node.getAttributes().item(y).getNodeName().toUpperCase();
						String value = node.getAttributes().item(y).getNodeValue().replace("\"", "\"\"");
						// Quotes are always doubled. Values containing a space, comma, quote or line
						// break are wrapped in quotes, so say "hi" is written as "say ""hi""".
						String formatString = (value.matches("(?s).*[ ,\"\r\n].*") ? "\"%s\"" : "%s");
						values[y] = String.format(formatString, value);
					}
					if (newNodeName) builder.append(StringUtility.join(",", headers) + "\r\n");
					builder.append(StringUtility.join(",", values) + "\r\n");
				}
			}
		}
		return builder.toString();
	}
	
	/**
	 * Parses an XML string and returns it formatted with indentation.
	 * @param 
	 * xmlString A string representation of the XML data. 
	 * @return The indented XML string, or the original string if it cannot be formatted.
	 */
	private static String getIndentedXmlString(String xmlString) {
		String indentedXmlString = null;
		try {
		    StringWriter stringWriter = new StringWriter();
		    TransformerFactory tf = TransformerFactory.newInstance();
		    Transformer t = tf.newTransformer();
		    t.setOutputProperty(OutputKeys.INDENT, "yes");
		    t.transform(new DOMSource(getXmlDocument(xmlString)), new StreamResult(stringWriter));
		    indentedXmlString = stringWriter.toString();
		} catch (Exception e) {
			// Any failure, including unparsable input, returns the input unchanged.
			indentedXmlString = xmlString;
		}
		return indentedXmlString;
	}
	
	private static Node getXmlNode(String xmlString, String xPath) throws Exception {
		Document xml = getXmlDocument(xmlString);
		XPathFactory xpf = XPathFactory.newInstance();
		XPath xPathObj = xpf.newXPath();
		// XPathConstants.NODE yields null when nothing matches. The callers here read attributes
		// straight from the result, so they rely on the expected element being present.
		return ((Node) xPathObj.evaluate(xPath, xml.getDocumentElement(), XPathConstants.NODE));
	}
	
	private static NodeList getXmlNodeList(String xmlString, String xPath) throws Exception {
		Document xml = getXmlDocument(xmlString);
		XPathFactory xpf = XPathFactory.newInstance();
		XPath xPathObj = xpf.newXPath();
		return ((NodeList) xPathObj.evaluate(xPath, xml.getDocumentElement(), XPathConstants.NODESET));
	}
		
	/**
	 * Returns a Document object that represents the specified XML string.
	 * @param xmlString A string representation of the XML data. 
	 * @return The corresponding Document object value of the string.
	 * @throws Exception If an error occurs parsing the string as 
	 * an XML document.
	 */
	private static Document getXmlDocument(String xmlString) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// External entities and DTDs are not resolved.
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// This third feature name is specific to the Apache parser.
		// DocumentBuilderFactory.setFeature throws for a feature it does not recognize, which
		// would make every XML read in this class fail.
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		dbf.setExpandEntityReferences(false);
		DocumentBuilder db = dbf.newDocumentBuilder();
		Document xml = db.parse(new InputSource(new StringReader(xmlString)));
		return xml;
	}
	
	private static List<String[]> parseCsvFileAsArgs(String filePath) throws IOException {
		List<String[]> recordsList = new ArrayList<String[]>();
		// Each match is one cell. A cell is either a double-quoted run, where "" stands for a
		// literal quote, or everything up to the next comma. The trailing comma is optional.
		final Pattern pattern = Pattern.compile("((?:\"(?:\"\"|[^\"])*\")|(?:[^,]*)),?");
		boolean firstPass = true;
		String[] parameters = null;
		String[] arguments = null;
		BufferedReader reader = new BufferedReader(new FileReader(filePath));
		try {
			String current = null;
			// The first line is the header of option names. Every later line is one command whose
			// cells are the values for those options.
			while ((current = reader.readLine()) != null) {
				Matcher matcher = pattern.matcher(current);
				if (firstPass) {
					int columnCount = 0;
					while (matcher.find()) {
						columnCount++;
					}
					if (columnCount > 0) {
						// The pattern also matches the empty string at the end of the line, so
						// there is always one match more than there are cells. A header
						// "appid,version" yields three matches and two parameters.
						parameters = new String[columnCount-1];
						// The header line is scanned twice: once to count its columns, and again
						// by the loop below to read the parameter names.
						matcher.reset();
					} else {
						break;
					}
				} else {
					// Each command gets name/value pairs, so the array holds two slots per header
					// column. Slots for empty cells stay null.
					arguments = new String[parameters.length * 2];
				}
				for (int x = 0; x < parameters.length; x++) {
					String item = null;
					// A row with fewer cells than the header leaves item null for the missing
					// columns, so those options are not passed.
					if (matcher.find()) {
						item = matcher.group(1);
						// Removes the double-quotes surrounding the value if they exist.
						if (java.util.regex.Pattern.matches("\".*\"", item)) {
							item = item.substring(1, item.length()-1);
						}
						// Replaces double two-consecutive double-quotes with a single double-quote.
						item = (!StringUtility.isNullOrEmpty(item) ? item.replace("\"\"", "\"") : null);
					}
					if (firstPass) {
						parameters[x] = item;
					} else if (parameters[x] != null && item != null) {
						// A header "appid" over a cell "123" becomes the pair "-appid", "123". The
						// cell "a ""b""" in quotes first loses its outer quotes and then becomes a
						// "b".
						arguments[x*2] = "-" + parameters[x];
						arguments[(x*2)+1] = item;
					}
				}
				if (firstPass) {
					firstPass = false;
				} else {
					recordsList.add(arguments);
				}
			}
		} finally {
			reader.close();
		}
		return recordsList;
	}
		
	private static UploadAPIWrapper getUploadAPIWrapper(Options options) {
		UploadAPIWrapper wrapper = new UploadAPIWrapper();
		setUpWrapper(wrapper, options);
		return wrapper;
	}

	private static ResultsAPIWrapper getResultsAPIWrapper(Options options) {
		ResultsAPIWrapper wrapper = new ResultsAPIWrapper();
		setUpWrapper(wrapper, options);
		return wrapper;
	}

	private static AdminAPIWrapper getAdminAPIWrapper(Options options) {
		AdminAPIWrapper wrapper = new AdminAPIWrapper();
		setUpWrapper(wrapper, options);
		return wrapper;
	}
	
	private static ArcherAPIWrapper getArcherAPIWrapper(Options options) {
		ArcherAPIWrapper wrapper = new ArcherAPIWrapper();
		setUpWrapper(wrapper, options);
		return wrapper;
	}
	
	private static MitigationAPIWrapper getMitigationAPIWrapper(Options options) {
		MitigationAPIWrapper wrapper = new MitigationAPIWrapper();
		setUpWrapper(wrapper, options);
		return wrapper;
	}
	
	private static void setUpWrapper(AbstractAPIWrapper wrapper, Options options) {
		setUpCredentials(wrapper, options);
		setUpProxyCredentials(wrapper, options);
		// -debug turns on the HTTP layer's debug messages; a config's verbose=true still does too.
		if (options._debug) WebClient.verbose = true;
	}
	
	private static void setUpCredentials(AbstractAPIWrapper wrapper, Options options) {
		String user = options._vuser;
		String pass = options._vpassword;
		// Checks the base64-encoded equivalents of the vuser and vpassword
		// arguments if the vuser and vpassword arguments are null or empty.
		if (StringUtility.isNullOrEmpty(user) && !StringUtility.isNullOrEmpty(options._api1)) user = decodeB64(options._api1);
		if (StringUtility.isNullOrEmpty(pass) && !StringUtility.isNullOrEmpty(options._api2)) pass = decodeB64(options._api2);
		wrapper.setUpApiCredentials(user, pass);
	}
	
	private static void setUpProxyCredentials(AbstractAPIWrapper wrapper, Options options) {
		// Proxy settings, including api3 and api4, are applied only when phost is given. pport is
		// passed on as the raw string.
		if (options._phost != null) {
			String user = options._puser;
			String pass = options._ppassword;
			// Checks the base64-encoded equivalents of the puser and ppassword
			// arguments if the puser and ppassword arguments are null or empty.
			if (StringUtility.isNullOrEmpty(user) && !StringUtility.isNullOrEmpty(options._api3)) user = decodeB64(options._api3);
			if (StringUtility.isNullOrEmpty(pass) && !StringUtility.isNullOrEmpty(options._api4)) pass = decodeB64(options._api4);	
			wrapper.setUpProxy(options._phost, options._pport, user, pass);
		}
	}
	
	private static String decodeB64(String b64EncodedString) {
		try {
			return new String(DatatypeConverter.parseBase64Binary(b64EncodedString), "UTF-8");
		} catch (Exception e) {
			// The original cause is dropped. The exception is raised while the wrapper is being
			// set up, before any request is sent.
			throw new IllegalArgumentException("Invalid base64-encoded String.");
		}
	}
	
	/**
	 * The name of this program in the User-Agent header, read from version.properties.
	 * @return The title, or the default title if it is missing.
	 */
	public static String getUserAgentName() {
		return userAgent.getIntegrationName();
	}
	
	/**
	 * The version of this program in the User-Agent header, read from version.properties.
	 * @return The version, or "Unknown" if it is missing.
	 */
	public static String getUserAgentVersion() {
		return userAgent.getIntegrationVersion();
	}
	
	/**
	 * The integration tool that calls the wrappers, used as the whole User-Agent header when set.
	 * @return null: the program names no tool, so the header is built from name and version.
	 */
	public static String getUserAgentTool() {
		return null;
	}
	
	/**
	 * @return The version of the Java runtime, or "Unknown" if it does not match the expected form.
	 */
	public static String getJreVersion() {
		return UserAgent.getJreVersion();
	}
	
	private static String getVersionString() {
		String heading = null;
		String dateFormat = "yyyyMMddHHmm";
		String title = "";
		String version = "";
		String date = "";
		try {
			ClassLoader loader = TorbetixCommand.class.getClassLoader();
            InputStream is = null;
            try {
                is = loader.getResourceAsStream("version.properties");    
    			Properties properties = new Properties();
    			// A missing version.properties gives a null stream. The load then fails, the outer
    			// catch swallows it, and the heading is empty.
    			properties.load(is);
    			title = properties.getProperty("title");
    			title = (!StringUtility.isNullOrEmpty(title) ? title : "");
    			// Version and date are added only when a title is present.
    			if (!StringUtility.isNullOrEmpty(title)) {
    				version = properties.getProperty("version");
    				version = (!StringUtility.isNullOrEmpty(version) ? String.format(" v%s", version) : "");
    				try {
        				String rawDate = properties.getProperty("date");
        				String datePattern = properties.getProperty("datepattern");
    					SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
    					// The date is read with the file's own datepattern and rewritten as
    					// yyyyMMddHHmm. Any failure, such as a missing pattern, leaves the date
    					// part empty.
    					date = new SimpleDateFormat(dateFormat).format(sdf.parse(rawDate));
    					date = (!StringUtility.isNullOrEmpty(date) ? String.format(" c%s", date) : "");
    				} catch (Exception e) {	}
    			}
            } finally {
            	if (is != null) is.close();
            }
		} catch (Exception e) { }
		
		// Title "Tool" with version "2.0" gives "Tool v2.0". A valid date adds " c" followed by
		// the 12-digit form.
		heading = String.format("%s%s%s", title, version, date);
		return (!StringUtility.isNullOrEmpty(heading) ? heading : "");
	}
		
	private static void handleException(Throwable e) {
		if (e instanceof ParseException) {
			errorWriteLine("\r\nParsing error: %s", (e.getMessage() != null ? e.getMessage() : e.getClass().getName()));
			if (e.getCause() != null && e.getCause().getMessage() != null) errorWriteLine(e.getCause().getMessage());
		} else if (e instanceof IOException) {
			if (e.getMessage() != null) {
				errorWriteLine("\r\n%s", e.getMessage());
				// The credential and account hints are added only when the message contains this
				// exact HTTP 401 text.
				if (e.getMessage().contains("Server returned HTTP response code: 401")) {
					errorWriteLine("Please make sure that all of the following are true:");
					errorWriteLine("1. The login credentials are valid.");
					errorWriteLine("2. The account is an API account with sufficient privilege.");
					errorWriteLine("3. The account is not locked.");
					errorWriteLine("4. This machine's internet-facing IP address is not restricted.");
				}
			} else {
				errorWriteLine("\r\n%s", e.getClass().getName());
			}
		} else {
			errorWriteLine("\r\n%s", (e.getMessage() != null ? e.getMessage() : e.getClass().getName()));
			if (e.getCause() != null && e.getCause().getMessage() != null) errorWriteLine(e.getCause().getMessage());
		}
	}
	
	private static void switchOptions(Options options) throws Exception {
		switch (options._action) {
		case BeginPreScan:
			beginPreScan(options, true);
			break;
		case BeginScan:
			beginScan(options, true);
			break;
		case CreateApp:
			createApp(options, true);
			break;
		case CreateBuild:
			createBuild(options, true);
			break;
		case DeleteApp:
			deleteApp(options, true);
			break;
		case DeleteBuild:
			deleteBuild(options, true);
			break;
		case GetAppInfo:
			getAppInfo(options, true);
			break;
		case GetAppList:
			getAppList(options, true);
			break;
		case GetBuildInfo:
			getBuildInfo(options, true);
			break;
		case GetBuildList:
			getBuildList(options, true);
			break;
		case GetFileList:
			getFileList(options, true);
			break;
		case GetPolicyList:
			getPolicyList(options, true);
			break;
		case GetPreScanResults:
			getPreScanResults(options, true);
			break;
		case GetVendorList:
			getVendorList(options, true);
			break;
		case RemoveFile:
			removeFile(options, true);
			break;
		case UpdateApp:
			updateApp(options, true);
			break;
		case UpdateBuild:
			updateBuild(options, true);
			break;
		case UploadFile:
			uploadFile(options, true);
			break;
		case DetailedReport:
			// The format picks between the byte download and the XML download. The pdf check was
			// already enforced for ThirdPartyReport during validation.
			if (options._format.equals(Format.pdf)) {
				detailedReportPdf(options, true);
			} else {
				detailedReport(options, true);
			}
			break;
		case GetAppBuilds:
			getAppBuilds(options, true);
			break;
		case GetCallStacks:
			getCallStacks(options, true);
			break;
		case SummaryReport:
			if (options._format.equals(Format.pdf)) {
				summaryReportPdf(options, true);
			} else {
				summaryReport(options, true);
			}
			break;
		case ThirdPartyReport:
			thirdPartyReportPdf(options, true);
			break;
		case CreateTeam:
			createTeam(options, true);
			break;
		case CreateUser:
			createUser(options, true);
			break;
		case DeleteTeam:
			deleteTeam(options, true);
			break;
		case DeleteUser:
			deleteUser(options, true);
			break;
		case GetCurriculumList:
			getCurriculumList(options, true);
			break;
		case GetTeamList:
			getTeamList(options, true);
			break;
		case GetTrackList:
			getTrackList(options, true);
			break;
		case GetUserInfo:
			getUserInfo(options, true);
			break;
		case GetUserList:
			getUserList(options, true);
			break;
		case UpdateTeam:
			updateTeam(options, true);
			break;
		case UpdateUser:
			updateUser(options, true);
			break;
		case Archer:
			archer(options, true);
			break;
		case GenerateArcherReport:
			generateArcherReport(options, true);
			break;
		case DownloadArcherReport:
			downloadArcherReport(options, true);
			break;
		case GetMitigationInfo:
			getMitigationInfo(options, true);
			break;
		case UpdateMitigationInfo:
			updateMitigationInfo(options, true);
			break;
		case AllDetailedReports:
			allDetailedReports(options);
			break;
		case PassFail:
			passFail(options);
			break;
		case SwitchToSaml:
			switchToSaml(options);
			break;
		case UploadAndScan:
			uploadAndScan(options);
			break;
		case UploadAndScanByAppId:
			uploadAndScanByAppId(options);
			break;
		default:
			throw new ParseException(String.format("Invalid Action: %s.", options._action));
		}
	}

	private static void printCommandNumber(int current, int total) {
		infoWriteLine(StringUtility.repeatChar('*', 40));
		// Prints for example "Command:\t3/10" between two rows of 40 asterisks.
		infoWriteLine("Command:\t%s/%s", current, total);
		infoWriteLine(StringUtility.repeatChar('*', 40));
	}
	
	private static void initializeLogWriter(Options options) throws Exception {
		if (options._log_filepath != null) {
			// Opened in append mode, so earlier runs stay in the file. The header lines are
			// written before any command runs.
			logWriter = new PrintStream(new FileOutputStream(options._log_filepath, true));
			logWriteLine(StringUtility.repeatChar('-', 80));
			logWriteLine(getVersionString());
			logWriteLine(options._action != null ? String.format("Action: %s", options._action.toString()) : "");
			logWriteLine(StringUtility.repeatChar('-', 80));
		}
	}
	
	//****************************************
	// Main Method
	//****************************************
	public static void main(String[] args) {
		CommandLineParser parser = new CommandLineParser();
		Options options = new Options();
		try {
			if (parser.parse(options, args)) {
				initializeLogWriter(options);
				if (options._input_filepath != null) {
					List<String[]> argsList = parseCsvFileAsArgs(options._input_filepath);
					if (argsList != null && argsList.size() > 0) {
						int x = 0;
						// The same options object is parsed again for each record of the input file.
						parser.setSettings(new CommandLineParserSettings(null));
						for (String[] _args : argsList) {
							try {
								printCommandNumber(++x, argsList.size());
								// The same Options object is reused for every record. Any field a
								// record does not set, and the parser does not reset, keeps its
								// value from earlier records or from the actions they ran.
								parser.parse(options, _args);
								switchOptions(options);
							} catch (Throwable e) {
								handleException(e);
							}
						}
					} else {
						// Raised both for an empty file and for a file holding only the header
						// line.
						throw new ParseException(String.format("Invalid Input File: %s.", options._input_filepath));
					}
				} else if (options._action != null) {
					// -help and -wrapperversion parse successfully without an action.
					switchOptions(options);
				}
			}
		} catch (Throwable e) {
			handleException(e);
		} finally {
			// Runs even after an exception, so the appended log is closed once at the very end.
			if (logWriter != null) logWriter.close();
		}
	}

}
